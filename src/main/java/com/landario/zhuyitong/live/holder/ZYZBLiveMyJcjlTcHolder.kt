/*
 * Builds a popup listing the user's own guessing records and sizes it for the live room's
 * full-screen or normal mode. initView puts a ZYZBLiveJcMyjlListHolder into the fl_jl_list frame
 * and wires the close icon to dismiss the dialog. refreshView forwards this holder's data to that
 * list. show opens or reuses the dialog, then sets the root width, the nsc_n height and its
 * maxHeight according to the activity's currentfullScreen flag.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.view.MaxHeightNestedScrollView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog

/**
 * Follows the same flow as the winning-record popup, except that nsc_n sits in a RelativeLayout
 * and its maxHeight is switched as well.
 */
class ZYZBLiveMyJcjlTcHolder(activity: Activity) : BaseHolder<String>(activity) {

    private var zjjlListHolder: ZYZBLiveJcMyjlListHolder? = null
    /**
     * Kept between show calls so that MyZYT.showViewTC can reuse it.
     */
    private var tc: BaseViewDialog? = null
    override fun initView(fl: FrameLayout?): View {
        val root = UIUtils.inflate(R.layout.holder_zyzb_live_jc_myjl_tc, activity)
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
        zjjlListHolder = ZYZBLiveJcMyjlListHolder(activity, this)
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
            val params = rootView.layoutParams as FrameLayout.LayoutParams
            params.width = UIUtils.getScreenHeight() + UIUtils.dip2px(60)
            val nsv1 = rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n)
            // The cast requires nsc_n's parent in holder_zyzb_live_jc_myjl_tc to be a
            // RelativeLayout.
            val lp = nsv1.layoutParams as RelativeLayout.LayoutParams
            lp.height = UIUtils.getScreenHeight() - UIUtils.dip2px(130)
            // Full screen gives the list a fixed height of the screen height minus dip2px(130) and
            // sets maxHeight to -1 instead of a cap.
            nsv1.maxHeight = -1
        } else {
            val params = rootView.layoutParams as FrameLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            val nsv1 = rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n)
            val lp = nsv1.layoutParams as RelativeLayout.LayoutParams
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Normal mode wraps the content and caps maxHeight at dip2px(500).
            nsv1.maxHeight = UIUtils.dip2px(500)
        }
    }

    fun dissmiss() {
        tc?.dismiss()
    }
}
