/*
 * Account-risk prompt screen. Its button opens ChangePasswordActivity with true and closes the
 * prompt. Pressing back calls MyZYT.on2Login(null) before the normal back handling finishes the
 * screen.
 */
package com.landario.zhuyitong.home

import android.os.Bundle
import android.view.View

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.util.UIUtils

import kotlin.jvm.JvmStatic

class LoginTXActivity : BaseNoScrollActivity() {

    override var pageChineseName = "账号风险提示页"
    override var pageAppId = "comment"

    override fun new_initView() {
        setContentView(R.layout.activity_login_tx)
    }

    override fun onBackPressed() {
        MyZYT.on2Login(null)
        super.onBackPressed()
    }

    override fun new_init(baseBundle: Bundle?) {

    }

    @SlDataTrackViewOnClick
    fun onSetPassword(view: View){
        ChangePasswordActivity.goHere(true)
        finish()
    }

    companion object {
        @JvmStatic
        fun goHere() {
            UIUtils.startActivity(LoginTXActivity::class.java)
        }
    }
}
