/*
 * Lists strings, including a "取消" row, in a popup shown through MyZYT.showPoPBotm. Tapping a row
 * closes the popup, and unless the row is "取消", hands the string to MyZYT.onToCallWindow. show
 * keeps the returned popup in popTc, which isShow and dismiss read, so those two only act after
 * show has run.
 */
package com.landario.zhuyitong.bj.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.MyPopupWindow

class BjQhNearJgcBottomTcHolder(activity: Activity) :
    BaseRecycleDataListHolder<String>(activity) {
    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<String>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // The top-rounded background and the 12dp vertical padding are set after the base setup,
        // so they take effect over it.
        rv.setBackgroundResource(R.drawable.white_10_shape_ban_top)
        rv.setPadding(0,UIUtils.dip2px(12),0,UIUtils.dip2px(12))
    }

    override fun onItemClick(
        item: String,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The popup closes before any check, so "取消" and every other row both dismiss it. For
        // other rows, onToCallWindow gets the string plus a callback that calls MyZYT.on2Call with
        // that same string.
        popTc?.dismiss()
        if(item == "取消")return
        MyZYT.onToCallWindow(
            activity,
            { MyZYT.on2Call(activity, item) },
            item,
            BaseMessageDialog.ORANGE
        )
    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
       rl_holder_title.visibility =View.GONE
    }

    override fun setData(v: View, item: String, layoutPosition: Int, itemViewType: Int) {
        // The "取消" row hides the call icon, matching the click handler that ignores that row.
        v.findViewById<ImageView>(R.id.iv_bottom_tc_call).visibility=if(item=="取消") View.GONE else View.VISIBLE
        v.findViewById<TextView>(R.id.tv_bottom_tc_tel).text = item
    }

    override fun getItemLayoutId(): Int {
       return R.layout.item_bottom_call_tc
    }

    /**
     * Left with an empty body, so this holder does no work in setFGLine.
     */
    override fun setFGLine(rv: RecyclerView) {
    }
    private var popTc: MyPopupWindow? = null
    fun show( rl: RelativeLayout) {
        // The previous popTc is passed in, and the returned window replaces it.
        popTc = MyZYT.showPoPBotm(activity, this, popTc, rl, null, false)
    }
    fun isShow():Boolean{
        // Returns false while show has never run.
        return popTc?.isShowing ?:false
    }
    fun dismiss(){
        popTc?.dismiss()
    }
}
