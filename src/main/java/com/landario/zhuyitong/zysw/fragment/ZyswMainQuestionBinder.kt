/*
 * Binds plain strings into ItemZOtherQuestionBinding rows. initItemViewBinding inflates the layout
 * against the parent without attaching it, leaving attachment to the RecyclerView. setData writes
 * each string into tvQuestion unchanged.
 */
package com.landario.zhuyitong.zysw.fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.renromex.lib.databinding.ItemZOtherQuestionBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.adapter.BaseAdapterVBInterface

class ZyswMainQuestionBinder : BaseAdapterVBInterface<String, ItemZOtherQuestionBinding> {
    override fun setData(
        itemViewBinding: ItemZOtherQuestionBinding,
        item: String,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        itemViewBinding.tvQuestion.text = item
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemZOtherQuestionBinding {
        return ItemZOtherQuestionBinding.inflate(LayoutInflater.from(parent.context),parent,false)
    }
}
