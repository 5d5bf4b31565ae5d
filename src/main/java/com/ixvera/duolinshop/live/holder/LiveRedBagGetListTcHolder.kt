/*
 * Shows a dialog listing who received red bags, one row per item with its user_name and its money
 * followed by 元. The list machinery comes from BaseRecycleDataListHolder, and the overrides here
 * supply the list and row layouts and the recycler view. The dialog is kept in tc. show() creates
 * or reuses it and then sizes the root view for the activity's full-screen state. The close icon
 * and dissmiss() both act on tc.
 */
package com.ixvera.duolinshop.live.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.view.MaxHeightNestedScrollView
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.ZYZBLiveRedBagGetListItem
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog

/**
 *  获取红包列表弹窗
 */

class LiveRedBagGetListTcHolder(activity: ZYZBLiveRoomActivity) : BaseRecycleDataListHolder<ZYZBLiveRedBagGetListItem>(activity) {

    /**
     * This stays null until show() runs. Until then, the close icon and dissmiss() do nothing
     * because they use safe calls.
     */
    private var tc: BaseViewDialog? = null

    override fun getItemLayoutId(): Int {
        return R.layout.item_zyzb_redbag_get
    }

    override fun initViewId(): Int {
        return R.layout.holder_zyzb_live_redbag_getlist_tc
    }

    override fun isUseDefault(): Boolean {
        return false
    }

    /**
     * The view is looked up under rootView on every call, so the id must exist in the layout
     * returned by initViewId.
     */
    override fun getRecyclerView(): MaxHeightRecyclerView {
        return rootView.findViewById(R.id.rv_redbag_list)
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<ZYZBLiveRedBagGetListItem>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        // tc is read when the click happens, so the close icon dismisses whatever dialog show()
        // stored most recently.
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener{
            SlDataAutoTrackHelper.trackViewOnClick(it)
            tc?.dismiss()}
    }

    fun show() {
        // The previous tc is passed in and the result replaces it. The sizing below runs after
        // this call and casts rootView's layoutParams to FrameLayout.LayoutParams, which throws if
        // the parent gives another type.
        tc = MyZYT.showViewTC(activity,this,tc,true)
        // In full screen, the width is the screen height plus 60dp and the scroll area is capped
        // at the screen height minus 130dp. For example, with a screen height of 1080px at density
        // 3, the width is 1260 and the scroll height is 690.
        if ((activity as ZYZBLiveRoomActivity).currentfullScreen){
            (rootView.layoutParams as FrameLayout.LayoutParams).width = UIUtils.getScreenHeight()+UIUtils.dip2px(60)
            (rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).layoutParams as RelativeLayout.LayoutParams).height = UIUtils.getScreenHeight()-UIUtils.dip2px(130)
        }else{
            (rootView.layoutParams as FrameLayout.LayoutParams).width = FrameLayout.LayoutParams.MATCH_PARENT
            (rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).layoutParams as RelativeLayout.LayoutParams).height = FrameLayout.LayoutParams.WRAP_CONTENT
        }
    }

    fun dissmiss() {
        tc?.dismiss()
    }

    override fun setData(v: View, item: ZYZBLiveRedBagGetListItem, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_item_redbag_get_name).text = item.user_name
        // money is shown as it is stored, so a value of 1.5 displays as "1.5元".
        v.findViewById<TextView>(R.id.tv_item_redbag_get_money).text = "${item.money}元"
    }

    /**
     * Row clicks have no effect, no title bar is configured and no divider line is added to the
     * list.
     */
    override fun onItemClick(item: ZYZBLiveRedBagGetListItem,
                             adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }
    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View,
                                  v_line1: View, v_line2: View, tv_more: TextView, view: View) {

    }

    override fun setFGLine(rv: RecyclerView) {
    }

}
