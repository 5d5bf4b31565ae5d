/*
 * Shows a horizontal strip of package headers, one ZYSCWuLiuInfo per package, and tracks which one
 * is selected. getUrl returns null and parseData adds nothing, so the items are not loaded by this
 * class. currentSelect is shared by three paths: binding marks the matching row as selected,
 * onItemClick moves the selection and rebinds the old and new rows, and moveP scrolls to it. The
 * click then hands the chosen package to back.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemWuliuHeadBinding
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.zysc.bean.ZYSCWuLiuInfo
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.moveToPosition

class WuLiuHeadHolder(
    activity: Activity,
    val back: (ZYSCWuLiuInfo) -> Unit
) :
    BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemWuliuHeadBinding, ZYSCWuLiuInfo>(activity),
    AsyncHttpInterface {

    override fun getUrl(): String? {
        return null
    }

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        )
            .invoke(null, activity.layoutInflater) as BaseVbRecycleviewBinding
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemWuliuHeadBinding {
        return ItemWuliuHeadBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemWuliuHeadBinding
    }

    /**
     * currentSelect is the adapter position of the selected package and starts at the first item.
     */
    var currentSelect = 0
    override fun setData(itemViewBinding: ItemWuliuHeadBinding, item: ZYSCWuLiuInfo, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
        // Plain .let, not ?.let, so the block runs even when info or nu is null, and isEmptyOr0
        // receives that null.
        item.info?.nu.let {
            // When there is no number, the code, copy button and index are hidden and the name
            // shows a placeholder. A listener left from an earlier bind stays attached, but it
            // cannot be tapped while the button is hidden.
            if (isEmptyOr0(it)) {
                itemViewBinding.tvWuliuCode.visibility = View.GONE
                itemViewBinding.tvWuliuCodeFz.visibility = View.GONE
                itemViewBinding.tvWuliuIndex.visibility = View.GONE
                itemViewBinding.tvWuliuCode.text = "物流单号: 暂无"
                itemViewBinding.tvWuliuName.text = "暂无物流信息"
            } else {
                itemViewBinding.tvWuliuCode.visibility = View.VISIBLE
                itemViewBinding.tvWuliuCodeFz.visibility = View.VISIBLE
                itemViewBinding.tvWuliuIndex.visibility = View.VISIBLE
                // The listener is set on every bind because RecyclerView reuses views; it copies
                // this row's own number.
                itemViewBinding.tvWuliuCodeFz.setOnClickListener { v ->
                    SlDataAutoTrackHelper.trackViewOnClick(v)
                    UIUtils.onCopyText(it)
                }
                itemViewBinding.tvWuliuCode.text = "物流单号: $it"
                itemViewBinding.tvWuliuName.text = item.info?.shipping_name
                // The label is 1-based: layoutPosition 2 gives "包裹3".
                itemViewBinding.tvWuliuIndex.text = "包裹${layoutPosition + 1}"
            }
        }
        // This is set on every bind, so a recycled view does not keep an old selection state.
        itemViewBinding.rlItem.isSelected = currentSelect == layoutPosition
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<ZYSCWuLiuInfo>) {}
    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun setMoreTypeView(adapter: BaseQuickAdapter<ZYSCWuLiuInfo,BaseViewHolder>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        // Padding is 8dp on the left, 6dp on top and bottom, and none on the right.
        rv.setPadding(8.dp, 6.dp, 0, 6.dp)
        rv.setBackgroundColor(UIUtils.getColor(R.color.white))
    }

    /**
     * post defers the scroll until after the RecyclerView's pending layout; exceptions from
     * moveToPosition are printed and not rethrown.
     */
    fun moveP(isSmooth: Boolean = true) {
        binding.rv.post {
            try {

                binding.rv.moveToPosition(currentSelect, isSmooth)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Left empty, so no dividers are drawn between package headers.
     */
    override fun setFGLine(rv: RecyclerView) {

    }

    override fun onItemClick(
        item: ZYSCWuLiuInfo,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Tapping the already selected package does nothing and does not call back.
        if (currentSelect == position)
            return
        val oldS = currentSelect
        currentSelect = position
        // Example: with currentSelect 0, tapping position 2 rebinds rows 0 and 2, so row 0 loses
        // the selected state and row 2 gains it. The strip then jumps to row 2 without animation,
        // and back receives item 2.
        adapter?.notifyItemChanged(oldS)
        adapter?.notifyItemChanged(position)
        moveP(false)
        back.invoke(item)
    }

    override fun getLinearManagerOrientation(): Int {
        return LinearLayoutManager.HORIZONTAL
    }
}
