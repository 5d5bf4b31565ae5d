/*
 * Shows the contract-code picker as a three-column grid in a bottom dialog and highlights the
 * entry whose contract_name matches currentCateName. Tapping an item passes it to selctCallBack,
 * stores its name as the current one and closes the dialog, and the close icon also closes it. The
 * grid's height is kept between half and 70% of the screen height.
 */
package com.landario.zhuyitong.bj.holder

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.bj.bean.BjqhCcfxCate
import com.landario.zhuyitong.util.UIUtils

/**
 * Neither selctCallBack nor currentCateName needs to be set: with no callback, a tap only records
 * the name and closes the dialog.
 */
class BjqhCodeSeltHolder(activity: Activity, rl: ViewGroup, selctCallBack: ((BjqhCcfxCate) -> Unit)?) : BaseRecycleDataListHolder<BjqhCcfxCate>(activity) {
    val rl: ViewGroup = rl
    var currentCateName: String? = null
    val selctCallBack: ((BjqhCcfxCate) -> Unit)? = selctCallBack

    /**
     * Dividers in both directions give spacing between columns and between rows of the grid.
     */
    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL, R.drawable.fenge_line_13_tran))
        rv.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL, R.drawable.fenge_line_13_tran))
    }


    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<BjqhCcfxCate>, rv: MaxHeightRecyclerView, view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // On a 2000px-tall screen the list can grow to 1400px and is at least 1000px tall.
        rv.setMaxHeight((UIUtils.getScreenHeight() * 0.7).toInt())
        rv.setMinimumHeight(UIUtils.getScreenHeight() / 2)
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        rv.setPadding(UIUtils.dip2px(13), 0, UIUtils.dip2px(13), UIUtils.dip2px(13))
        view.findViewById<ImageView>(R.id.iv_hy_close).setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            dismissBottomDialog()
        }
    }


    override fun initViewId(): Int {
        return R.layout.holder_bjqh_code_selt
    }

    override fun isUseDefault(): Boolean {
        return false
    }

    /**
     * Left empty, so the title views keep whatever the base holder gives them.
     */
    override fun getActivityTitle(
        tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View
    ) {
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_bjqh_code_selt
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun getSpancount(): Int {
        return 3
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return ((rootView.findViewById(R.id.rv_hy)))
    }

    override fun setData(v: View, item: BjqhCcfxCate, layoutPosition: Int, itemViewType: Int) {
        // A null or empty current name highlights nothing; otherwise only items whose
        // contract_name equals it use the selected colors.
        val bj = !(currentCateName == null || currentCateName!!.isEmpty()) && currentCateName == item.contract_name
        v.findViewById<TextView>(R.id.tv_item_selt_code).text = item.contract_name
        v.findViewById<CardView>(R.id.cd_item_code_select_0).setCardBackgroundColor(
            if (bj) UIUtils.getColor(R.color.text_color_20) else Color.parseColor("#DDDDDD")
        )
        v.findViewById<CardView>(R.id.cd_item_code_select_1).setCardBackgroundColor(
            if (bj) Color.parseColor("#FFF9F2") else UIUtils.getColor(R.color.bg_2)
        )
        v.findViewById<TextView>(R.id.tv_item_selt_code).setTextColor(
            if (bj) UIUtils.getColor(R.color.text_color_20) else UIUtils.getColor(R.color.text_color_1)
        )
    }

    override fun onItemClick(item: BjqhCcfxCate, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The callback runs before currentCateName changes, so it still sees the previous name on
        // this holder. No notify call follows, so the new highlight shows when rows are next
        // bound.
        selctCallBack?.invoke(item)
        currentCateName = item.contract_name
        dismissBottomDialog()
    }
}
