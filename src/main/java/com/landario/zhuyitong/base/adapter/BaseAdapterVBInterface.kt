/*
 * Declares a view-binding contract for quick-adapter rows: build a binding for a parent and view
 * type, then fill it with an item and its positions.
 */
package com.landario.zhuyitong.base.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 *描述:   BaseQuickAdapter 接口 使用vb时实现
 */
interface BaseAdapterVBInterface<T, VBI : ViewBinding> {
    fun initItemViewBinding(parent: ViewGroup, viewType: Int): VBI?

    fun setData(
        itemViewBinding: VBI,
        item: T,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    )
}
