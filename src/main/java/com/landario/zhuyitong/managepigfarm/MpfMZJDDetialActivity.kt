/*
 * Shows the detail screen for one JavaMpfMZJDBean. It hosts an MpfMZJDDetailFragment that receives
 * the activity's intent extras, including the parcelable "bean" and the "type" that goHere sets.
 * new_initView builds MainUi, whose init sets a default title, hides the add icon and commits the
 * fragment. new_init then calls setType on that MainUi, so it relies on new_initView running
 * first; otherwise the lateinit access throws. The activity keeps a reference to the fragment so
 * it can forward window focus changes to it.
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
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.managepigfarm.fragment.MpfMZJDDetailFragment
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class MpfMZJDDetialActivity : BaseActivity(), AsyncHttpInterface {
    private lateinit var mainUi: MainUi

    override var pageChineseName = "母猪建档详情"
    override var pageAppId = "zhuebbs"

    var checknum = 0
    /**
     * Set in MainUi's init; until then it is null and onWindowFocusChanged forwards nothing.
     */
    var fragment: MpfMZJDDetailFragment? = null

    override fun new_initView() {
        setContentView(R.layout.activity_mpf)
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
        // A null bundle passes null and a missing "type" key gives 0. Neither matches a case in
        // setType, so the default title stays.
        mainUi.setType(baseBundle?.getInt("type"))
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

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        fragment?.onWindowFocusChanged(hasFocus)
    }

    override fun on2Failure(url: String) {
        if (url == "submit") {
            dialog?.dismiss()
        }

    }

    inner class MainUi : View.OnClickListener {

        init {

            findViewById<TextView>(R.id.tv_title).text = "母猪档案详情页"
            findViewById<ImageView>(R.id.iv_add).visibility = View.GONE

            val fragment = MpfMZJDDetailFragment()
            this@MpfMZJDDetialActivity.fragment = fragment
            // The fragment shares the activity's extras, so the "bean" and "type" put by goHere
            // reach it.
            fragment.arguments = intent.extras
            // The hint is set before the commit, so a lazy fragment starts out as visible.
            if (fragment is BaseLazyFragment) {
                fragment.setUserVisibleHint(true)
            }

            supportFragmentManager.beginTransaction().replace(R.id.fl_content_mpf, fragment).commitAllowingStateLoss()
        }

        fun setData(parse: JavaMpfMZJDBean) {

        }

        override fun onClick(view: View) {
            SlDataAutoTrackHelper.trackViewOnClick(view)
            when (view.id) {
                else -> Log.e("zyt", "Unknown click event.")
            }
        }

        /**
         * Maps MZ, HBMZ and GZ to their titles; for example, goHere(bean, HBMZ) stores 2 and this
         * selects the HBMZ title. Other values keep the title set in init, which is the same as
         * the MZ title.
         */
        fun setType(type: Int?) {
            when (type) {
                MZ -> findViewById<TextView>(R.id.tv_title).text = "母猪档案详情页"
                HBMZ -> findViewById<TextView>(R.id.tv_title).text = "后备母猪档案详情页"
                GZ -> findViewById<TextView>(R.id.tv_title).text = "公猪档案详情页"
            }
        }
    }

    companion object {
        /**
         * Type codes passed through the "type" extra and matched in setType.
         */
        val MZ = 1
        val HBMZ = 2
        val GZ = 3
        @JvmStatic
        fun goHere(bean: JavaMpfMZJDBean, type: Int) {
            val b = Bundle()
            b.putParcelable("bean", bean)
            b.putInt("type", type)
            UIUtils.startActivity(MpfMZJDDetialActivity::class.java, b)
        }
    }
}
