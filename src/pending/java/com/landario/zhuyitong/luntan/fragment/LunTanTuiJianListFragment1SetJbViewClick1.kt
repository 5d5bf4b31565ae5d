/*
 * Click listener for a post's close button that shows a bottom menu of actions for that post. It
 * records the click, creates the fragment's bottom popup once over the activity's content view,
 * then binds the menu's handler to this post's type, tid, position and bean before showing it.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import android.view.ViewGroup
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.base.holder.BaseBottomPopHolder
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean

internal class LunTanTuiJianListFragment1SetJbViewClick1(
        val fragment: LunTanTuiJianListFragment1,
        val type: Int, val tid: String, val layoutPosition: Int, val tieBean: LunTanCenterTieBean?
) :
        View.OnClickListener {

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        if (fragment.bottomPopHolder == null) {
            fragment.bottomPopHolder = BaseBottomPopHolder(
                    fragment.activity, fragment.activity.window.decorView.findViewById<ViewGroup>(
                    android.R.id.content
            ), true, null, null
            )
        }
        fragment.bottomPopHolder!!.setOtherAdapterInterface(
                LunTanTuiJianListFragment1SetJbViewClick11(this)
        )
        // The report entry is offered only when a bean is present; otherwise the menu holds a
        // single entry.
        fragment.bottomPopHolder!!.setTitle(
                if (tieBean != null) arrayOf("不感兴趣", "举报") else arrayOf(
                        "不感兴趣"
                )
        )
        fragment.bottomPopHolder!!.show()
    }
}
