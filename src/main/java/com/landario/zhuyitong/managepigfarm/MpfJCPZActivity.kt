/*
 * Runs the base configuration screen, whose four sections are selected by checknum 0–3 inside
 * MpfJCPZFragment. The title and the target of the add button both follow checknum. changeChecknum
 * must therefore be called whenever the shown section changes, or onClick opens the wrong editor.
 * The launch id travels from the "id" extra, through MainUi's init, into the fragment via
 * getInstance.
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
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.managepigfarm.fragment.MpfJCPZFragment
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class MpfJCPZActivity : BaseActivity(), AsyncHttpInterface {
    override var pageChineseName: String = "管家婆_基础配置"

    override var pageAppId: String = "zhuebbs"

    /**
     * Ranges from 0 to 3 and starts at 0, which matches the initial title below.
     */
    var checknum: Int = 0
    private var title: String = "圈舍配置"
    private lateinit var mainUi: MainUi

    override fun new_initView() {
        setContentView(R.layout.activity_mpf)
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
        loadData()
    }

    override fun on2Start(url: String) {
        when (url) {
            "submit" -> dialog?.show()
        }
    }

    override fun on2Finish(url: String) {
        when (url) {
            "submit" -> dialog?.dismiss()
        }
    }

    override fun on2Failure(url: String) {
        when (url) {
            "submit" -> dialog?.dismiss()
        }
    }

    /**
     * Example: changeChecknum(2) sets the third title, and the add button then opens
     * MpfMianYicxEditActivity. A value outside 0–3 is still stored but keeps the old title, so an
     * add click then does nothing.
     */
    fun changeChecknum(checknum: Int) {
        this.checknum = checknum
        when (checknum) {
            0 -> title = "圈舍配置"
            1 -> title = "管理提醒"
            2 -> title = "免疫程序"
            3 -> title = "员工配置"
        }
        // Looks the view up on every call, so it needs the content view to be set already.
        findViewById<TextView>(R.id.tv_title).text = title
    }

    inner class MainUi : View.OnClickListener {
        init {
            findViewById<ImageView>(R.id.iv_add).setOnClickListener(this)
            // The same layout is used by MpfHBGLActivity, which shows v_bg; here it is hidden.
            findViewById<View>(R.id.v_bg).visibility = View.GONE
            findViewById<TextView>(R.id.tv_title).text = title
            // Falls back to 0 when baseBundle is null or has no "id". A launch via goHere(0) also
            // gives 0.
            val contentFragment = MpfJCPZFragment.getInstance(baseBundle?.getInt("id", 0) ?: 0)
            supportFragmentManager.beginTransaction().replace(R.id.flyt, contentFragment)
                .commitAllowingStateLoss()
        }

        override fun onClick(v: View) {
            SlDataAutoTrackHelper.trackViewOnClick(v)
            when (v.id) {
                R.id.iv_add -> {
                    // Each branch opens that section's editor in create mode with a null first
                    // argument; other values match no branch.
                    when (checknum) {
                        0 -> MpfQuanShepzEditActivity.goHere(null, MpfQuanShepzEditActivity.TYPE_CREAT)
                        1 -> MpfGuanLitxEditActivity.goHere(null, MpfGuanLitxEditActivity.TYPE_CREAT)
                        2 -> MpfMianYicxEditActivity.goHere(null, MpfMianYicxEditActivity.TYPE_CREAT)
                        3 -> MpfYuanGongpzEditActivity.goHere(
                            null,
                            MpfYuanGongpzEditActivity.TYPE_CREAT
                        )
                    }
                }
                else -> Log.e("zyt", "Unknown click event.")
            }
        }

        fun setData(parse: Any) {

        }

    }


    private fun loadData() {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {


    }

    companion object {

        @JvmStatic
        fun goHere(id: Int) {
            // Stores the id as the "id" extra that MainUi's init reads back.
            UIUtils.startActivity(
                MpfJCPZActivity::class.java,
                Bundle().apply { putInt("id", id) })
        }
    }
}
