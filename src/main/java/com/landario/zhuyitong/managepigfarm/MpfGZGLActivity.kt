/*
 * Shows the boar management screen (公猪管理): it sets the layout and title, and places an
 * MpfGZGLListFragment in the R.id.fl container. The add icon opens MpfMZJDEditActivity in its
 * TYPE_GZJD_CREAT mode. The only HTTP handling reacts to the "submit" tag, showing the dialog on
 * start and dismissing it on failure or finish.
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
import com.landario.zhuyitong.managepigfarm.fragment.MpfGZGLListFragment
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class MpfGZGLActivity : BaseActivity(), AsyncHttpInterface {
    private var title = "公猪管理"
    var checknum = 0

    private var mainUi: MainUi? = null
    private fun loadData() {

    }

    override fun new_initView() {
        // MainUi's init block looks up views in this layout, so the layout must be set before
        // MainUi is constructed.
        setContentView(R.layout.activity_mpf)

        mainUi = MainUi()
    }

    override var pageChineseName: String = "管家婆_公猪管理"

    override var pageAppId: String = "zhuebbs"

    override fun new_init(baseBundle: Bundle?) {
        loadData()
    }

    /**
     * Only the "submit" tag shows the dialog; any other tag matches no branch and does nothing.
     */
    override fun on2Start(url: String) {
        when (url) {
            "submit" -> dialog?.show()
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
    }

    override fun on2Failure(url: String) {
        when (url) {
            "submit" -> dialog?.dismiss()
        }
    }

    /**
     * Dismissing on both failure and finish covers each way a "submit" request can end.
     */
    override fun on2Finish(url: String) {
        when (url) {
            "submit" -> dialog?.dismiss()

        }
    }

    inner class MainUi : View.OnClickListener {

        init {
            findViewById<ImageView>(R.id.iv_add).setOnClickListener(this)

            findViewById<View>(R.id.v_bg).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_title).text = title
            val fragment = MpfGZGLListFragment()
            if (fragment is BaseLazyFragment) {
                fragment.setUserVisibleHint(true)
            }
            // replace swaps out whatever is in R.id.fl, and commitAllowingStateLoss still commits
            // after the activity state has been saved.
            supportFragmentManager.beginTransaction().replace(R.id.fl, fragment)
                .commitAllowingStateLoss()
        }

        fun setData(parse: Any) {

        }

        override fun onClick(view: View) {
            SlDataAutoTrackHelper.trackViewOnClick(view)
            when (view.id) {
                R.id.iv_add -> {
                    MpfMZJDEditActivity.goHere(null, MpfMZJDEditActivity.TYPE_GZJD_CREAT)
                }
                else -> Log.e("zyt", "Unknown click event.")
            }

        }

    }

    companion object {
        @JvmStatic
        fun goHere(id: Int) {
            val bundle = Bundle()
            bundle.putInt("id", id)
            UIUtils.startActivity(MpfGZGLActivity::class.java, bundle)
        }
    }
}
