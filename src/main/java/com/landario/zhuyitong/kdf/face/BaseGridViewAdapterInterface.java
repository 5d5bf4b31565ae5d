/*
 * Lets a page that uses BaseGridViewAdapter decide both how each grid position is rendered,
 * through getHolder, and what happens when an item is tapped.
 */
package com.landario.zhuyitong.kdf.face;

import android.view.View;
import android.widget.AdapterView;

import com.landario.zhuyitong.base.holder.BaseHolder;

import java.util.List;

/**
 * 该接口主要规划了  需要BaseGridViewAdapter的页面对gridview的控制
 * @param <Data> 列表里面数据的类型
 */
public interface BaseGridViewAdapterInterface<Data> {

    public void onItemClick(AdapterView<?> parent, View view, int position, long id, List<?> mData);
    public BaseHolder<Data> getHolder(int position);
}
