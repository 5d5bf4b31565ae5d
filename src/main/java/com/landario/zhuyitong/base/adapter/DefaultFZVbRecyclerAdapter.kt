/*
 * Builds a section adapter whose holders wrap view bindings made by a BaseAdapterFZVbInterface
 * instead of inflated layouts. onCreateDefViewHolder makes a header binding for view type -99 and
 * an item binding for any other type, and wraps it in a BaseAdapterViewBindingHolder. convert and
 * convertHeader then take the binding back out of that holder and pass it, cast to VBI or VBH, to
 * setData or setHeadData together with the positions.
 */
package com.landario.zhuyitong.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DefaultFZVbRecyclerAdapter<T : SectionEntity, VBH : ViewBinding, VBI : ViewBinding>(
    layoutResId: Int,
    sectionHeadResId: Int,
    data: List<T>?,
    var inter: BaseAdapterFZVbInterface<T, VBH, VBI>
) : BaseSectionQuickAdapter<T, BaseViewHolder>(sectionHeadResId, layoutResId, data as MutableList<T>?) {

    override fun convert(helper: BaseViewHolder, item: T) {
        // The cast holds for holders made by onCreateDefViewHolder, and any other holder type
        // would throw ClassCastException here.
        val hold = helper as BaseAdapterViewBindingHolder
        (inter as BaseAdapterFZVbInterface<T, VBH?, VBI>).setData(
            hold.vb as VBI,
            item,
            hold.layoutPosition,
            hold.itemViewType,
            helper
        )
    }

    /**
     * Only view type -99 gets the header binding, and every other type, including any extra types,
     * gets an item binding.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val item: ViewBinding =
            if (-99 == viewType) {
                inter.initHeadItemViewBinding(parent, viewType)
            } else {
                inter.initItemViewBinding(parent, viewType)
            }
        // Wrapping the binding here is what lets convert and convertHeader cast the holder back.
        return BaseAdapterViewBindingHolder(item)
    }

    override fun convertHeader(helper: BaseViewHolder, item: T) {
        val hold = helper as BaseAdapterViewBindingHolder
        // The VBH cast is unchecked because of erasure, so a wrong binding type shows up only
        // inside the implementation.
        inter.setHeadData(
            hold.vb as VBH,
            item,
            hold.layoutPosition,
            hold.itemViewType,
            helper
        )

    }

    override fun setOnItemClick(v: View, position: Int) {
        super.setOnItemClick(v, position)
    }


    /**
     * The type parameters allow nullable bindings, but onCreateDefViewHolder stores each result as
     * a non-null ViewBinding, so a null binding fails there.
     */
    interface BaseAdapterFZVbInterface<T, VBH : ViewBinding?, VBI : ViewBinding?> {
        /**
         * 为viewBinding 为列表
         */
        fun initItemViewBinding(parent: ViewGroup, viewType: Int): VBI

        /**
         * 为viewBinding 为列表header
         */
        fun initHeadItemViewBinding(parent: ViewGroup, viewType: Int): VBH
        fun setData(
            itemViewBinding: VBI,
            item: T,
            layoutPosition: Int,
            itemViewType: Int,
            helper: BaseViewHolder
        )

        fun setHeadData(
            itemViewBinding: VBH,
            item: T,
            layoutPosition: Int,
            itemViewType: Int,
            helper: BaseViewHolder
        )
    }
}
