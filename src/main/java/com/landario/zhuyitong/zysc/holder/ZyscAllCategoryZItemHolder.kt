/*
 * Shows the children of one subcategory as a three-column grid of name and thumbnail cells. Its
 * parent row holder creates a new instance for each bind and hands over the list with setDataList.
 * Tapping a cell opens the category page for that cell's id. It sends no request and parses
 * nothing, because the data arrives ready-made.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemAllCategoryZBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.zysc.GoodsCategoryActivity
import com.landario.zhuyitong.zysc.fragment.ZYSCAllCateCatIdX

import org.json.JSONObject

class ZyscAllCategoryZItemHolder(activity: Activity) :
    BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemAllCategoryZBinding, ZYSCAllCateCatIdX>(activity) {
    override fun getUrl(): String? {
        return null
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<ZYSCAllCateCatIdX>
    ) {
    }

    /**
     * The empty override replaces the base divider setup, so the grid cells get none.
     */
    override fun setFGLine(rv: RecyclerView) {
    }

    override fun getListStyle(rv: RecyclerView): Int {
        // The grid style together with the span count of 3 lays out the cells in rows of three.
        return RecycleListStytle.grid_style
    }

    override fun getSpancount(): Int {
        return 3
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    /**
     * Inflates the list container by calling the binding's static inflate through reflection, with
     * no parent.
     */
    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, activity.layoutInflater) as BaseVbRecycleviewBinding
    }

    /**
     * Inflates with the parent and false, so the cell takes its layout params from the
     * RecyclerView without being attached twice.
     */
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemAllCategoryZBinding {
        return ItemAllCategoryZBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemAllCategoryZBinding
    }

    override fun setData(
        itemViewBinding: ItemAllCategoryZBinding,
        item: ZYSCAllCateCatIdX,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        itemViewBinding.tvName.text = item.name
        val goods_thumb = item.goods_thumb
        // FitCenter scales the thumbnail to fit inside the image view without cropping.
        activity.loadImage(
            goods_thumb, itemViewBinding.iv, FitCenter()
        )
    }

    override fun onItemClick(
        item: ZYSCAllCateCatIdX,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // A cell with a null id does nothing when tapped.
        item.id?.also { GoodsCategoryActivity.goHere(it) }
    }
}
