/*
 * Builds a popup that shows a winning-record list and sizes it for the live room's full-screen or
 * normal mode. initView puts a ZYZBLiveCjZjjlListHolder into the fl_jl_list frame and wires the
 * close icon. refreshView passes this holder's data on to that list. show opens or reuses the
 * popup dialog, then rewrites the root width and the height of the nsc_n scroll view.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.view.MaxHeightNestedScrollView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog

/**
 * 我的中奖记录
 */
class ZYZBLiveMyCjjlTcHolder(activity: Activity) : BaseHolder<String>(activity) {
    /**
     * Created once in initView and fed by refreshView.
     */
    private var zjjlListHolder: ZYZBLiveCjZjjlListHolder? = null
    /**
     * Popup returned by MyZYT.showViewTC. It is passed back on each show so it can be reused, and
     * the close icon and dissmiss close it.
     */
    private var tc: BaseViewDialog? = null
    override fun initView(fl: FrameLayout?): View {
        val root = UIUtils.inflate(R.layout.holder_zyzb_live_cj_jl_tc, activity)
        val fl_jl_list = root.findViewById<FrameLayout>(R.id.fl_jl_list)
        initJlHolder(fl_jl_list)
        val iv_close = root.findViewById<ImageView>(R.id.iv_close)
        iv_close.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it);
            tc?.dismiss()
        }
        return root
    }

    private fun initJlHolder(fl_jl_list: FrameLayout) {
        zjjlListHolder = ZYZBLiveCjZjjlListHolder(activity, this)
        fl_jl_list.addView(zjjlListHolder?.rootView)
    }

    override fun refreshView() {
        zjjlListHolder?.setData(data)
    }

    fun show() {
        tc = MyZYT.showViewTC(activity, this, tc, true)
        // Requires the host activity to be a ZYZBLiveRoomActivity, because the cast throws
        // otherwise.
        if ((activity as ZYZBLiveRoomActivity).currentfullScreen) {
            // The layout params are changed in place after the popup is shown. Both branches
            // assume that the root and nsc_n each sit in a FrameLayout.
            val params = rootView.layoutParams as FrameLayout.LayoutParams
            // In full screen, the width is the screen height plus dip2px(60), and the list height
            // below is the screen height minus dip2px(130).
            params.width = UIUtils.getScreenHeight() + UIUtils.dip2px(60)
            val nsv1 = rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n)
            val lp = nsv1.layoutParams as FrameLayout.LayoutParams
            lp.height = UIUtils.getScreenHeight() - UIUtils.dip2px(130)
        } else {
            // Normal mode undoes the full-screen sizes by restoring full width and content height.
            val params = rootView.layoutParams as FrameLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            val nsv1 = rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n)
            val lp = nsv1.layoutParams as FrameLayout.LayoutParams
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    fun dissmiss() {
        tc?.dismiss()
    }
}
