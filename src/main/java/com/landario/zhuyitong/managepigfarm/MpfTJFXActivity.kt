/*
 * Opens the statistics screen on the shared activity_mpf layout. new_initView builds a MainUi that
 * attaches itself to no view. loadData and on2Success have empty bodies, so only the dialog
 * handling for the "submit" tag does anything.
 */
package com.landario.zhuyitong.managepigfarm

import android.os.Bundle
import android.util.Log
import android.view.View
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

/**
 * 统计分析界面
 */
class MpfTJFXActivity : BaseActivity(), AsyncHttpInterface {


    private var mainUi: MainUi? = null
    public override fun new_initView() {
        setContentView(R.layout.activity_mpf)
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
        loadData()
    }



    /**
     * request data
     */
    private fun loadData() {

    }

    /**
     * response json
     */
    override fun on2Success(url: String, jsonObject: JSONObject, vararg args: Any?) {

    }

    override fun on2Start(url: String) {
        // Shows the dialog for "submit" requests only; finish and failure both dismiss it.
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
     * 点击事件监听器
     */
    inner class MainUi : View.OnClickListener {

        /**
         * With no view ids listed, any click that reaches here is logged as unknown.
         */
        override fun onClick(view: View) {
            SlDataAutoTrackHelper.trackViewOnClick(view)
            when (view.id) {
                else -> {
                    Log.e("zyt", "Unknown click event.")

                }
            }
        }
        fun setData(parse: Any) {

        }


    }


    companion object {
        @JvmStatic
        fun goHere() {
            UIUtils.startActivity(MpfTJFXActivity::class.java)
        }

    }


}
