/*
 * Shows one category's subcategory rows beneath a brand header, in a list that is filled from an
 * already loaded detail bean rather than from a request. setMoreTypeView creates the brand holder
 * and attaches it as the adapter header, so it has to run before setDataList can reach the brands.
 * Each bound row shows its name and, when it has children, a nested three-column grid built by
 * ZyscAllCategoryZItemHolder.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemAllCategoryRightBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.zysc.GoodsCategoryActivity
import com.landario.zhuyitong.zysc.fragment.ZYSCAllCateCatId
import com.landario.zhuyitong.zysc.fragment.ZYSCAllCateDetailBeanItem

import org.json.JSONObject

class ZyscAllCategoryRightHolder(activity: Activity?) :
    BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemAllCategoryRightBinding, ZYSCAllCateCatId>(
        activity
    ) {
    /**
     * Stays null until setMoreTypeView runs; until then setDataList skips the brands through the
     * safe call.
     */
    var brandHolder: ZyscAllCategoryRightBrandHolder? = null

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<ZYSCAllCateCatId, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        brandHolder = ZyscAllCategoryRightBrandHolder(activity)
        // The brand view is added as a header, so it scrolls together with the subcategory rows.
        adapter.addHeaderView(brandHolder!!.rootView)
        // Keeps the brand header visible even when cat_id gives an empty list.
        adapter.headerWithEmptyEnable = true
    }

    override fun setData(
        itemViewBinding: ItemAllCategoryRightBinding,
        item: ZYSCAllCateCatId,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        itemViewBinding.tvName.text = item.name
        // Only the name opens the category page; onItemClick below is empty, so tapping elsewhere
        // on the row does nothing.
        itemViewBinding.tvName.setOnClickListener {
            item.id?.also {
                GoodsCategoryActivity.goHere(it)
            }
        }
        itemViewBinding.flZ.visibility =
            if (item.cat_id.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Rows are recycled, so an earlier row's grid must be removed first or grids would pile up
        // in the same container.
        itemViewBinding.flZ.removeAllViews()
        if (!item.cat_id.isNullOrEmpty()) {
            // A fresh grid holder is made on every bind, because nothing keeps one per row.
            val holder =
                ZyscAllCategoryZItemHolder(activity)
            holder.setDataList(item.cat_id)
            itemViewBinding.flZ.addView(holder.rootView)
        }
    }

    /**
     * The empty body replaces the base divider setup, so no line is set up between rows.
     */
    override fun setFGLine(rv: RecyclerView) {
    }

    fun setDataList(bean: ZYSCAllCateDetailBeanItem) {
        // Subcategories go to the base list and brands go to the header, both from one bean.
        super.setDataList(bean.cat_id)
        brandHolder?.setDataList(bean.brands)
    }

    override fun getUrl(): String? {
        return null
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<ZYSCAllCateCatId>
    ) {

    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, activity.layoutInflater) as BaseVbRecycleviewBinding
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemAllCategoryRightBinding {
        return ItemAllCategoryRightBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(
            null,
            LayoutInflater.from(parent.context),
            parent,
            false
        ) as ItemAllCategoryRightBinding
    }

    override fun onItemClick(
        item: ZYSCAllCateCatId,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {

    }
}
