/*
 * Hosts the mall personal center: a layout holding ZYSCPersonCenterFragment and a customer service
 * button. new_initView must set the content view before it builds MainUi, because MainUi's init
 * looks up views and the fragment container in that layout. Requests tagged submit show the
 * progress dialog when they start and dismiss it when they finish or fail.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZhiChiHelper
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCPersonCenterFragment
import org.json.JSONObject

/**
 * 进入商城个人中心的Activity
 */
class ZYSCPersonCenterActivity : BaseActivity(), AsyncHttpInterface {
    override var pageChineseName = "商城个人中心页"
    override var pageAppId: String = "zhueshop"

    companion object {
        @JvmStatic
        fun goHere(is_init: Boolean = false) {
            if (MyZYT.isLogin()) {
                val bundle = Bundle()
                bundle.putBoolean("is_init", is_init)
                UIUtils.startActivity(ZYSCPersonCenterActivity::class.java, bundle)
            }

        }
    }

    private var mainUi: MainUi? = null
    override fun new_initView() {
        setContentView(R.layout.activity_zysc_person_center)
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
        loadData()
    }

    private fun loadData() {
    }

    override fun on2Start(url: String) {
        if (url == "submit") {
            dialog?.show()
        }
    }

    override fun on2Finish(url: String) {
        if (url == "submit") {
            dialog?.dismiss()
        }
    }

    override fun on2Failure(url: String) {
        if (url == "submit") {
            dialog?.dismiss()
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {

    }

    var checknum :Int=0

    inner class MainUi : View.OnClickListener {
        init {
            val fg = ZYSCPersonCenterFragment.getInstance()
            // commitAllowingStateLoss lets the replace go through even after the activity state
            // was saved, at the cost of that change being lost on restore. A lazy fragment is then
            // marked as visible so it treats itself as shown.
            supportFragmentManager.beginTransaction().replace(R.id.fl, fg).commitAllowingStateLoss()
            if (fg is BaseLazyFragment) {
                fg.setUserVisibleHint(true)
            }

            findViewById<ImageView>(R.id.iv_kf).setOnClickListener { ZhiChiHelper.startKf(this@ZYSCPersonCenterActivity, "ZHICHI_APP_KEY_PLACEHOLDER",
                null, "商城个人中心", "商城个人中心") }
        }

        fun setData(parse: Any) {
        }

        /**
         * No ids are matched, so every click routed here only logs an error.
         */
        override fun onClick(view: View) {
            when (view.id) {
                else -> {
                    Log.e("zyt", "Unknown click event.")
                }
            }
        }
    }
}
