/*
 * Shows the logged-out header of tab D: a panel with QQ, WeChat and two plain login buttons.
 * initView inflates the layout, sizes a status-bar spacer and registers this holder as the click
 * listener for all four controls. onClick records the click, then starts either a third-party
 * login or the general login flow. For QQ and WeChat, a new LoginDao is stored on the shared
 * MainActivity instance before onQQLogin or onWXLogin read it back from there, so that order must
 * hold.
 */
package com.landario.zhuyitong.person.holder

import android.view.View
import android.widget.FrameLayout
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils

/**
 * 选项卡D 头部登陆
 */
class TabDHeadLoginHolder : BaseHolder<String>(), View.OnClickListener {
    //---------------------生命周期方法开始---------------------
    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val rootView = UIUtils.inflate(R.layout.holder_tab_d_head_login, activity)
        //动态设置状态栏高度
        val statusHeight = UIUtils.getStatusHeight(activity)
        // When the reported height is 0 or less, the spacer keeps the height set in the layout.
        if (statusHeight > 0) {
            (rootView.findViewById<View>(R.id.v_status).layoutParams).height =
                statusHeight

        }
       val llQq: View = rootView.findViewById(R.id.ll_qq)
        val llWeixin: View = rootView.findViewById(R.id.ll_weixin)
        val tvLogin1: View = rootView.findViewById(R.id.tv_login_1)
        val tvLogin2: View = rootView.findViewById(R.id.tv_login_2)
        tvLogin2.setOnClickListener(this)
        llQq.setOnClickListener(this)
        llWeixin.setOnClickListener(this)
        tvLogin1.setOnClickListener(this)
        return rootView
    }

    /**
     * Nothing in this header depends on data, so there is nothing to refresh.
     */
    override fun refreshView() {
    }

    //---------------------生命周期方法结束---------------------
    //---------------------自定义方法开始---------------------
    override fun onClick(v: View?) {
        // Tracking runs before dispatch, so every click is reported, including taps whose id
        // matches no branch.
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v?.id) {
            R.id.ll_qq -> {
                // A fresh LoginDao is built per tap with this holder's activity and dialog; if
                // MainActivity.mainActivity is null, no login starts.
                MainActivity.mainActivity?.loginDao =
                    LoginDao(activity, dialog)
                onQQLogin(v)
            }
            R.id.ll_weixin -> {
                MainActivity.mainActivity?.loginDao =
                    LoginDao(activity, dialog)
                onWXLogin(v)
            }
            R.id.tv_login_2, R.id.tv_login_1 -> {
                // Both text buttons lead to the same login entry point.
                MyZYT.on2Login(null)
            }
        }
    }

    /*
    * QQ登陆
    * */
    fun onQQLogin(v: View?) {
        // v is unused; the call goes to whatever LoginDao onClick just stored.
        MainActivity.mainActivity?.loginDao?.on2QQ()
    }

    /*
    * 微信登陆
    * */
    fun onWXLogin(v: View?) {
        MainActivity.mainActivity?.loginDao?.on2WX()
    }

    //---------------------自定义方法结束---------------------
}
