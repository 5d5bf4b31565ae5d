/*
 * Shows a horizontal strip of bitmap thumbnails with scrolling turned off. setData sets each image
 * to imgWith pixels wide and shows the bitmap. Clicks do nothing, setFGLine is left empty, no URL
 * is given, and parseData adds nothing, so the only thumbnails are the bitmaps this holder is
 * handed.
 */
package com.landario.zhuyitong.shortvedio.holder

import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemVideoThumbBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.util.getDp
import org.json.JSONObject

class LunTanVedioThumbListHolder(act: Activity) : BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemVideoThumbBinding, Bitmap>(act) {
    /**
     * 56dp converted to pixels. setData reads it each time a row is bound, so changing it affects
     * only rows bound after the change.
     */
    var imgWith = 56.getDp()
    override fun setData(itemViewBinding: ItemVideoThumbBinding, item: Bitmap, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
        // Only the width is changed; the height stays as the item layout sets it.
        itemViewBinding.ivImg.layoutParams.width = imgWith
        itemViewBinding.ivImg.setImageBitmap(item)
    }

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding.inflate(activity.layoutInflater)
    }

    override fun setMoreTypeView(adapter: BaseQuickAdapter<Bitmap, BaseViewHolder>, rv: MaxHeightRecyclerView, emptyView: View) {
        super.setMoreTypeView(adapter, rv, emptyView)
        rv.setEnableScroll(false)
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemVideoThumbBinding {
        return ItemVideoThumbBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun getLinearManagerOrientation(): Int {
        return androidx.recyclerview.widget.RecyclerView.HORIZONTAL
    }

    override fun onItemClick(item: Bitmap, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun parseData(obj: JSONObject?, isFrist: Boolean, list: ArrayList<Bitmap>) {
    }

    override fun setFGLine(rv: androidx.recyclerview.widget.RecyclerView) {
    }

    override fun getUrl(): String? {
        return null
    }
}
