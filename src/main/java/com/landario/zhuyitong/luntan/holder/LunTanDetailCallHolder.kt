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
 * 求职招聘帖详情里的“联系TA”：确认后拨打楼主留在帖子里的电话；帖子里没有电话时不显示
 */
class LunTanDetailCallHolder(activity: Activity) : BaseHolder<UserInfo>(activity), View.OnClickListener, OkDialogSubmitInterface {

    private var tvCall: TextView? = null
    private var phone: String? = null

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_luntan_call, activity)
        tvCall = view.findViewById(R.id.tv_call)
        tvCall!!.setOnClickListener(this)
        return view
    }

    override fun refreshView() {
        phone = data?.phone
        rootView.visibility = if (phone.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.tv_call -> MyZYT.onToCallWindow(activity, this, phone, BaseMessageDialog.ORANGE)
        }
    }

    override fun okDialogSubmit(message: String) {
        MyZYT.on2Call(activity, phone)
    }
}
