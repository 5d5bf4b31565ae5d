package com.landario.zhuyitong.base.newinterface

import android.view.View
import android.widget.AdapterView
import com.landario.zhuyitong.base.holder.BaseHolder

/**
 * Description :
 * 实现此接口来进行onItemClick事件回调
 */
interface OtherAdapterInterface<Data, T> {

    /**
     * 用来获取item_holder
     */
    fun getHolder(position: Int): BaseHolder<Data>

    /**
     * 用来获取其他类型的item_holder
     */
    fun getOtherHolder(position: Int): BaseHolder<T>

    /**
     * item_onClick
     */
    fun onItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long,
        list: List<*>
    )
}
