/*
 * Shows a horizontal list of category strings in which each cell embeds its own
 * AppSearchHotBdListHolder, which loads and draws the ranking for that category. setData reuses
 * the nested holder already attached to the cell's container, or else creates one and adds its
 * root view. It then passes the item to that holder and sets the cell title. The outer holder
 * supplies its own RecyclerView binding, a divider decoration, a background, 10 dp padding and
 * horizontal orientation. parseData adds nothing to the list.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemAppSearchHotbdBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.util.getDp

import java.util.ArrayList

import org.json.JSONObject

/**
 * 描述：搜索榜单holder
 */
class AppSearchHotBdHolder(activity: Activity) :
    BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemAppSearchHotbdBinding, String>(activity) {
    override fun getUrl(): String? = null
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemAppSearchHotbdBinding {
        return ItemAppSearchHotbdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onItemClick(
        item: String,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
    }

    override fun setData(
        itemViewBinding: ItemAppSearchHotbdBinding,
        item: String,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // Cells are recycled, so a container that already has a child still holds a list holder
        // from an earlier bind. Reusing it keeps a second list view from stacking in the same
        // cell.
        var bdHolder: AppSearchHotBdListHolder?
        if (itemViewBinding.flHotbdList.childCount == 0) {
            bdHolder = AppSearchHotBdListHolder(activity)
            itemViewBinding.flHotbdList.addView(bdHolder.getRootView())
        } else {
            // the list holder is kept as the tag of its root view
            bdHolder = itemViewBinding.flHotbdList.getChildAt(0).tag as AppSearchHotBdListHolder
        }
        // This runs on every bind, reuse included, so a recycled cell switches its nested list to
        // the new category.
        bdHolder.setData(item)
        // The title is the category string followed by 榜, so "商品" becomes "商品榜".
        itemViewBinding.tvHotbdCateName.text = "$item${'榜'}"
    }

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding.inflate(activity.layoutInflater)
    }

    override fun getRecyclerView(): MaxHeightRecyclerView = binding.rv

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<String>
    ) {
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.apply {
            addItemDecoration(
                DividerItemDecoration(
                    activity, 0, R.drawable.fenge_line_10_tran
                )
            )
        }
    }

    var isHide: Boolean = false

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<String, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // The background and padding are applied after the base setup, so they override whatever
        // it set on the RecyclerView.
        rv.setBackgroundResource(R.drawable.gradient_gray_2_white)
        rv.setPadding(getDp(10), getDp(10), getDp(10), getDp(10))
    }

    override fun getLinearManagerOrientation(): Int {
        // Horizontal orientation places the category cells side by side, scrolling sideways.
        return LinearLayoutManager.HORIZONTAL
    }

}
