/*
 * Shows a call button for one user and dials that user's phone after the user confirms.
 * refreshView copies the phone, id and name out of the bound UserInfo into fields. A click hands
 * the cached phone to MyZYT.onToCallWindow, passing this holder as the confirm callback. On
 * confirm, okDialogSubmit dials that same phone. refreshView must run before the click, or phone
 * is still null when passed on.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.UserInfo
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog

/**
 * 拨打电话的holder
 */
class CallHolder(activity: Activity) : BaseHolder<UserInfo>(activity), View.OnClickListener, OkDialogSubmitInterface {

    private var data: UserInfo? = null
    private var tvCall: TextView? = null

    /**
     * Set only by refreshView and read by both onClick and okDialogSubmit, so both use the number
     * from the latest refresh.
     */
    private var phone: String? = null
    private var userid: String? = null
    private var userName: String? = null

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_luntan_call, activity)
        assignViews(view)
        return view
    }

    private fun assignViews(view: View) {
        tvCall = view.findViewById(R.id.tv_call)
        tvCall!!.setOnClickListener(this)
    }

    /**
     * Throws if no data has been bound, because of the !! on getData().
     */
    override fun refreshView() {
        data = getData()
        phone = data!!.phone
        userid = data!!.userId
        userName = data!!.userName
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.tv_call -> MyZYT.onToCallWindow(activity, this, phone, BaseMessageDialog.ORANGE)
        }
    }


    /**
     * Called back by the dialog opened in onClick once the user confirms; cancelling never reaches
     * here.
     */
    override fun okDialogSubmit(message: String) {
        MyZYT.on2Call(activity, phone)
    }

}
