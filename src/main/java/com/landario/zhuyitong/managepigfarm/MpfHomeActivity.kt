/*
 * Shows the farm manager home menu of ten rows. Nine rows open a feature screen, and the
 * statistics row only shows a toast. new_initView sets the layout and then creates MainUi, whose
 * init registers it as the click listener for every row. onClick then dispatches on the view id.
 * onEdit is a separate handler that opens the farm creation screen.
 */
package com.landario.zhuyitong.managepigfarm

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.util.UIUtils

class MpfHomeActivity : BaseActivity() {
    override var pageChineseName: String = "管家婆_猪场管家首页"

    override var pageAppId: String = "zhuebbs"

    private lateinit var mainUi: MainUi

    override fun new_initView() {
        setContentView(R.layout.activity_mpf_home)
        // Created after setContentView because the init looks up each row by id.
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
    }

    inner class MainUi : View.OnClickListener {
        init {
            // Each id registered here needs a matching branch in onClick; an id without one falls
            // through to the error log.
            findViewById<LinearLayout>(R.id.ll_jcpz).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.ll_mzjd).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.ll_gltx).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.ll_pzdj).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.ll_czdj).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.ll_myjl).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.ll_gzgl).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.ll_hbgl).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.ll_zztt).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.ll_tjfx).setOnClickListener(this)
        }

        override fun onClick(v: View) {
            SlDataAutoTrackHelper.trackViewOnClick(v)
            when (v.id) {
                // Every feature screen is started with id 0. For example, MpfJCPZActivity reads it
                // back from the "id" extra and hands it to its fragment.
                R.id.ll_jcpz -> MpfJCPZActivity.goHere(0)
                R.id.ll_mzjd -> MpfMZJDActivity.goHere(0)
                R.id.ll_gltx -> MpfRenShenglActivity.goHere(0)
                R.id.ll_pzdj -> MpfPZDJActivity.goHere(0)
                R.id.ll_czdj -> MpfCZDJActivity.goHere(0)
                R.id.ll_myjl -> MpfMYJLActivity.goHere(0)
                R.id.ll_gzgl -> MpfGZGLActivity.goHere(0)
                R.id.ll_hbgl -> MpfHBGLActivity.goHere(0)
                R.id.ll_zztt -> MpfZZTTActivity.goHere(0)
                // This row does not navigate; it only shows a toast.
                R.id.ll_tjfx -> UIUtils.showToastSafe("正在开发中,敬请期待!")
                else -> Log.e("zyt", "Unknown click event.")
            }
        }

    }


    companion object {

        @JvmStatic
        fun goHere() {
            UIUtils.startActivity(
                MpfHomeActivity::class.java)
        }
    }

    @SlDataTrackViewOnClick
    fun onEdit(v: View){
        SlDataAutoTrackHelper.trackViewOnClick(v)
        MpfCreatZCActivity.goHere()
    }
}
