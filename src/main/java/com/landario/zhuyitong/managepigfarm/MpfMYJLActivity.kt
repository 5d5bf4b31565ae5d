/*
 * Hosts a screen that puts an MpfMYJLFragment into the shared activity_mpf layout and switches its
 * header title between two texts. new_initView sets the layout first and then builds MainUi,
 * because MainUi's init looks up views in that layout. That init wires the add icon, the bottom
 * submit button and the fragment. The AsyncHttpInterface callbacks show or dismiss the base
 * dialog, and only for requests tagged "submit".
 */
package com.landario.zhuyitong.managepigfarm

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.managepigfarm.fragment.MpfMYJLFragment
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class MpfMYJLActivity : BaseActivity(), AsyncHttpInterface {

    /**
     * Index of the selected view, stored by changeChecknum; only 0 and 1 have their own titles
     * there.
     */
    var checknum = 0
    override var pageChineseName = "管家婆_免疫提醒"
    override var pageAppId = "zhuebbs"
    private lateinit var mainUi: MainUi
    private var title = "免疫提醒"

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


    /**
     * Any other value is still stored in checknum, but title keeps its previous text. For example,
     * changeChecknum(2) after changeChecknum(1) leaves the second title on screen.
     */
    fun changeChecknum(checkednum: Int) {
        when (checkednum) {
            0 -> title = "免疫提醒"
            1 -> title = "免疫记录"
        }
        checknum = checkednum
        findViewById<TextView>(R.id.tv_title).text = title

    }

    inner class MainUi : View.OnClickListener {

        init {
            findViewById<ImageView>(R.id.iv_add).setOnClickListener(this)
            // Hides v_bg and shows ll_bottom, which holds the submit button configured below.
            findViewById<View>(R.id.v_bg).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
            findViewById<Button>(R.id.bt_submit).text = "配置免疫程序"
            findViewById<Button>(R.id.bt_submit).setOnClickListener { view ->
                SlDataAutoTrackHelper.trackViewOnClick(view)
                MpfMianYicxEditActivity.goHere(null, MpfMianYicxEditActivity.TYPE_CREAT)

            }
            findViewById<TextView>(R.id.tv_title).text = title
            findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
            // The id comes from the "id" extra written by goHere. A null bundle or a missing key
            // both yield 0.
            val myjlFragment = MpfMYJLFragment.getInstance(baseBundle?.getInt("id", 0) ?: 0)
            // commitAllowingStateLoss lets the replace run even after the state is saved, at the
            // cost of the change being dropped on restore.
            supportFragmentManager.beginTransaction().replace(R.id.fl_content_mpf, myjlFragment).commitAllowingStateLoss()
        }

        fun setData(parse: Any) {

        }

        override fun onClick(view: View) {
            SlDataAutoTrackHelper.trackViewOnClick(view)
            when (view.id) {
                // The add icon opens MpfMYDJEditActivity with no arguments, while bt_submit opens
                // MpfMianYicxEditActivity in TYPE_CREAT mode.
                R.id.iv_add -> MpfMYDJEditActivity.goHere(null, null, null)
                else -> Log.e("zyt", "Unknown click event.")
            }
        }
    }

    companion object {
        @JvmStatic
        fun goHere(id: Int) {
            val b = Bundle()
            // This key must match the "id" read in MainUi when the fragment is created.
            b.putInt("id", id)
            UIUtils.startActivity(MpfMYJLActivity::class.java, b)
        }
    }
}
