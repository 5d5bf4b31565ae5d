/*
 * Shows a fixed-title screen that places an MpfMZJDFragment in the shared activity_mpf layout. The
 * header add icon opens MpfMZJDEditActivity in TYPE_MZJD_CREAT mode. MainUi is built in
 * new_initView after setContentView, because its init looks up views of that layout. The network
 * callbacks only toggle the base dialog for the "submit" tag.
 */
package com.landario.zhuyitong.managepigfarm

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.managepigfarm.fragment.MpfMZJDFragment
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class MpfMZJDActivity : BaseActivity(), AsyncHttpInterface {
    private lateinit var mainUi: MainUi
    override var pageChineseName = "管家婆_母猪建档"
    override var pageAppId = "zhuebbs"

    /**
     * Gate for the add icon: only the value 0 lets onClick open the creation screen. The field is
     * public, so other code can change it.
     */
    var checknum = 0

    override fun new_initView() {
        setContentView(R.layout.activity_mpf)
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
        loadData()
    }

    private fun loadData() {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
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

    inner class MainUi : View.OnClickListener {

        init {
            findViewById<ImageView>(R.id.iv_add).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_title).text = "母猪管理"

            val fragment = MpfMZJDFragment()
            // The replace is committed asynchronously and tolerates a saved state. The visible
            // hint set right after it tells a lazy fragment to treat itself as shown.
            supportFragmentManager.beginTransaction().replace(R.id.fl_content_mpf, fragment).commitAllowingStateLoss()
            if (fragment is BaseLazyFragment) {
                fragment.setUserVisibleHint(true)
            }
        }

        fun setData(parse: Any) {

        }

        override fun onClick(view: View) {
            SlDataAutoTrackHelper.trackViewOnClick(view)
            when (view.id) {
                R.id.iv_add ->
                    if (checknum == 0) {
                        MpfMZJDEditActivity.goHere(null, MpfMZJDEditActivity.TYPE_MZJD_CREAT)
                    }
                else -> Log.e("zyt", "Unknown click event.")
            }
        }
    }

    companion object {
        @JvmStatic
        fun goHere(id: Int) {
            val b = Bundle()
            // The id travels in the extras under "id" for the started activity.
            b.putInt("id", id)
            UIUtils.startActivity(MpfMZJDActivity::class.java, b)
        }
    }
}
