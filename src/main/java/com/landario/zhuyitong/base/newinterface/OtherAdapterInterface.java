package com.landario.zhuyitong.base.newinterface;

import android.view.View;
import android.widget.AdapterView;

import com.landario.zhuyitong.base.holder.BaseHolder;

import java.util.List;

/**
 * Description :
 * 实现此接口来进行onItemClick事件回调
 * （Java：实现类自己声明 holder 和参数可否为 null）
 */
public interface OtherAdapterInterface<Data, T> {

    /**
     * 用来获取item_holder
     */
    BaseHolder<Data> getHolder(int position);

    /**
     * 用来获取其他类型的item_holder
     */
    BaseHolder<T> getOtherHolder(int position);

    /**
     * item 点击回调
     */
    void onItemClick(AdapterView<?> parent, View view, int position, long id, List<?> list);
}
