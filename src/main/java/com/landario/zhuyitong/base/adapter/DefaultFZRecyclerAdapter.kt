/*
 * Builds a section adapter with separate item and header layouts that hands each row's root view
 * and item to a BaseAdapterFZInterface, using setData for rows and setHeadData for headers.
 */
package com.landario.zhuyitong.base.adapter

import android.view.View
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The list is cast, not copied, so the adapter works on the caller's list object, and null passes
 * through as null.
 */
class DefaultFZRecyclerAdapter<T : SectionEntity>(
    layoutResId: Int,
    sectionHeadResId: Int,
    data: List<T>?,
    var inter: BaseAdapterFZInterface<T>
) : BaseSectionQuickAdapter<T, BaseViewHolder>(sectionHeadResId, layoutResId, data as MutableList<T>?) {

    override fun convert(helper: BaseViewHolder, item: T) {
        inter.setData(helper.itemView, item)
    }

    /**
     * The base section adapter picks this or convert depending on whether the entity is a header.
     */
    override fun convertHeader(helper: BaseViewHolder, item: T) {
        inter.setHeadData(helper.itemView, item)

    }


    interface BaseAdapterFZInterface<T> {
        /**
         * 为列表data
         */
        fun setData(v: View, item: T)

        /**
         * 为列表header
         */
        fun setHeadData(v: View, item: T)

    }
}
