/*
 * An activity with a form for sending version details to the server. The form starts filled with
 * the installed package's version name and code and a fixed download address. onSubmit reads each
 * field and the checkbox into RequestParams and passes them to getHttp under the tag "info_set".
 * The AsyncHttpInterface callbacks then drive the inherited dialog: on2Start shows it, on2Success
 * for that tag dismisses it and shows a toast, and on2Failure shows an error and dismisses it.
 */
package com.landario.zhuyitong.base.myupdata

import android.view.View
import android.widget.EditText

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.view.FixBugCheckBox
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class MyAutoUpdateSetActivity : BaseActivity(), AsyncHttpInterface {

    companion object{
        /**
         * Opens this screen through UIUtils, passing no extras.
         */
        fun goHere(){
            UIUtils.startActivity(MyAutoUpdateSetActivity::class.java)
        }
    }
    override fun new_initView() {
        setContentView(R.layout.activity_auto_updata_set)
        findViewById<EditText>(R.id.et_name).setText(PackageUtils.getVersionName())
        // The version code is converted to a string because EditText only takes text.
        findViewById<EditText>(R.id.et_code).setText(PackageUtils.getVersionCode().toString())
        findViewById<EditText>(R.id.et_address).setText("http://downloads.example/app.apk")
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
        if (dialog != null)
            dialog!!.dismiss()
    }

    override fun on2Start(url: String) {
        if (dialog != null)
            dialog!!.show()
    }

    @SlDataTrackViewOnClick
    fun onSubmit(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        val params = RequestParams().apply {
            put("version", findViewById<EditText>(R.id.et_name).text.toString())
            put("version_code", findViewById<EditText>(R.id.et_code).text.toString())
            put("description", findViewById<EditText>(R.id.et_description).text.toString())
            // The checkbox state is sent as the string "1" or "0".
            put("is_locate",if(findViewById<FixBugCheckBox>(R.id.cb_stop_bd).isChecked) "1" else "0")
            put("url", findViewById<EditText>(R.id.et_address).text.toString())
        }
        // The "info_set" tag comes back as the url argument of the callbacks, and on2Success
        // matches on it.
        getHttp(ConstantsUrl.SET_ZYT_VERSION, params, "info_set", this as AsyncHttpInterface)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg params: Any?) {
        // Only the tag from onSubmit is handled, so a success under any other tag leaves the
        // dialog showing.
        if (url == "info_set") {
            if (dialog != null)
                dialog!!.dismiss()
            UIUtils.showToastSafe("成功")
        }
    }

    /**
     * Nothing runs here, because the dialog is closed in on2Success or on2Failure instead.
     */
    override fun on2Finish(url: String) {
    }


}
