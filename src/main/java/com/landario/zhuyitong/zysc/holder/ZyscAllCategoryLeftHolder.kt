/*
 * Shows the left-hand category column of a two-pane category screen and reports the chosen
 * category through callBack. The base holder loads CATEGORY_URL and passes the JSON to parseData.
 * parseData fills the list and auto-selects the first entry. setData draws the selected row and
 * its neighbours from currentSelectIndex. onItemClick moves that index, rebinds only the rows
 * whose look depends on it, and then fires callBack.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemAllCategoryLeftBinding
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCAllCateDetailBeanItem
import org.json.JSONObject

class ZyscAllCategoryLeftHolder(activity: Activity?, val callBack: (ZYSCAllCateDetailBeanItem) -> Unit) : BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemAllCategoryLeftBinding, ZYSCAllCateDetailBeanItem>(activity) {

    /**
     * Adapter position of the highlighted row. setData uses it to style that row and the rows on
     * either side.
     */
    var currentSelectIndex = 0

    override fun getUrl(): String? {
        return URLData.CATEGORY_URL
    }

    /**
     * Left empty so the list gets no divider lines.
     */
    override fun setFGLine(rv: RecyclerView) {

    }

    /**
     * Parsed items are appended to list. If the result is not empty, selection resets to the first
     * row and callBack fires for it, so the detail side loads without a click. An empty or missing
     * "data" array triggers no callback.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<ZYSCAllCateDetailBeanItem>) {
        val items = GsonUtils.fromJsonArray(
                jsonObject?.optJSONArray("data"),
                ZYSCAllCateDetailBeanItem::class.java
        )
        items?.let { list.addAll(it) }
        if (list.size > 0) {
            currentSelectIndex = 0
            callBack(list[0])
        }
    }

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding.inflate(activity.layoutInflater)
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun setData(itemViewBinding: ItemAllCategoryLeftBinding, item: ZYSCAllCateDetailBeanItem, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
        itemViewBinding.tvName.isSelected = layoutPosition == currentSelectIndex
        itemViewBinding.tvName.text = item.name
        itemViewBinding.tvLine.isVisible = layoutPosition == currentSelectIndex
        // The row just after the selection and the row just before it each get an 8dp radius, in
        // different corner slots. All other corners stay square, so the neighbours appear to curve
        // around the highlighted row.
        itemViewBinding.tvName.setCornersRadius(
                0f,
                0f,
                if (layoutPosition == currentSelectIndex + 1) getDp(8).toFloat() else 0f,
                if (layoutPosition == currentSelectIndex - 1) getDp(8).toFloat() else 0f,
                0f
        )
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemAllCategoryLeftBinding {
        return ItemAllCategoryLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onItemClick(item: ZYSCAllCateDetailBeanItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        //点击的时候分发事件
        if (currentSelectIndex != position) {
            val last = currentSelectIndex
            currentSelectIndex = position
            //更新adapter
            if (position > 0) {
                // Each selection change restyles three rows: the previous row, the row itself and
                // the next row. At position 0 there is no previous row, so only rows 0 and 1 are
                // refreshed. Moving from 4 to 1 refreshes rows 0–2 and then rows 3–5.
                adapter?.notifyItemRangeChanged(position - 1, 3)
            } else
                adapter?.notifyItemRangeChanged(0, 2)
            if (last > 0) {
                adapter?.notifyItemRangeChanged(last - 1, 3)
            } else
                adapter?.notifyItemRangeChanged(0, 2)
            //处理逻辑
            callBack(item)
        }
    }


}
