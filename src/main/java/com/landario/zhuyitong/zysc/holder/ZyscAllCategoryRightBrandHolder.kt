/*
 * Shows a three-column grid of brand logos that opens a brand's store when tapped. The holder
 * fetches nothing itself: getUrl returns null and parseData is empty. Items arrive only through
 * setDataList, which also hides the whole holder when there is nothing to show. The base holder
 * builds the list from getListStyle, getSpancount and setMoreTypeView, then binds each logo in
 * setData.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemAllCategoryRightBrandBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.fragment.ZYSCAllCateBrand
import org.json.JSONObject

class ZyscAllCategoryRightBrandHolder(activity: Activity) : BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemAllCategoryRightBrandBinding, ZYSCAllCateBrand>(activity) {

    override fun getUrl(): String? {
        return null
    }

    /**
     * Left empty so the grid gets no divider lines.
     */
    override fun setFGLine(rv: RecyclerView) {

    }

    /**
     * Left empty because data never comes from a request here; callers push it through
     * setDataList.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<ZYSCAllCateBrand>) {

    }

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding.inflate(activity.layoutInflater)
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun getSpancount(): Int {
        return 3
    }

    override fun setMoreTypeView(adapter: BaseQuickAdapter<ZYSCAllCateBrand, BaseViewHolder>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        // Called after the base setup, so this 6dp top and bottom padding replaces any padding the
        // base applied. Left and right padding become zero.
        rv.setPadding(0, getDp(6), 0, getDp(6))
    }

    override fun setData(itemViewBinding: ItemAllCategoryRightBrandBinding, item: ZYSCAllCateBrand, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
        // FitCenter scales the whole logo to fit inside the cell without cropping.
        activity.loadImage(item.mshop_logo, itemViewBinding.iv, FitCenter())
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemAllCategoryRightBrandBinding {
        return ItemAllCategoryRightBrandBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onItemClick(item: ZYSCAllCateBrand, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Items without a suppliers_id are not clickable in effect; the tap is ignored.
        item.suppliers_id?.let {
            StoreActivity.goHere(it)
        }
    }

    override fun setDataList(list: List<ZYSCAllCateBrand>?) {
        super.setDataList(list)
        // A null or empty list hides the whole holder rather than leaving an empty grid. Non-empty
        // data shows it again.
        rootView.isVisible = list.isNullOrEmpty() == false
    }
}
