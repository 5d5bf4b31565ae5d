/*
 * Shows a popup with a close icon inside a dialog. show passes the current dialog to
 * MyZYT.showViewTC and keeps what it returns, so later calls can reuse it. The close icon and
 * dismiss both close that dialog, and refreshView leaves the view as inflated.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.live.bean.ZYZBLiveSuppliers
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog

class ZYZBLiveErrTcHolder(activity: Activity) : BaseHolder<ZYZBLiveSuppliers>(activity)  {
    /**
     * Stays null until the first show, so dismissing before that does nothing.
     */
    private var tc: BaseViewDialog? = null
    override fun initView(frameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_zyzb_live_err_tc, activity)
        view.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener { v ->
                SlDataAutoTrackHelper.trackViewOnClick(v)
                tc?.dismiss()
            }
        return view
    }
    fun show(){
        tc = MyZYT.showViewTC(activity, this, tc)
    }
    fun dismiss() {
        tc?.dismiss()
    }
    override fun refreshView() {

    }

}
