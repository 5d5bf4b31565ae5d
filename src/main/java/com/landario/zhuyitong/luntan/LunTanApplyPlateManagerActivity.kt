/*
 * Shows and submits an application to manage a forum board. goHere packs the board name and fid
 * into a bundle and hands it to MyZYT.isLoginBack. new_initView then loads the info form. Both
 * requests report back through the on2 callbacks, keyed by the tags "info" and "submit", which
 * come back as the url argument.
 */
package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.luntan.bean.LunTanApplyPlateManagerInfo
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class LunTanApplyPlateManagerActivity : BaseActivity(), AsyncHttpInterface {
    private var plateName: String? = null
    private var fid: String? = null

    companion object {
        /**
         * plateName is put only when it is non-null; fid is always put.
         */
        fun goHere(plateName: String?, fid: String) {
            val bundle = Bundle()
            plateName?.let { bundle.putString("plateName", it) }
            bundle.putString("fid", fid)
            MyZYT.isLoginBack(LunTanApplyPlateManagerActivity::class.java, bundle, null)
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        // The bundle must be non-null here or the !! throws. A missing plateName becomes an empty
        // string.
        plateName = baseBundle!!.getString("plateName", "")
        fid = baseBundle.getString("fid", "")
    }

    override fun new_initView() {
        setContentView(R.layout.activity_apply_plate_manger)
        getHttp(ConstantsUrl.APPLY_PLATE_MANGER_INFO, null, "info", this)
    }

    /**
     * The submit button is disabled whenever on2SubmitPost returns true. Each EditText is paired
     * with an empty-field message and a parameter key, and fid is sent in the extra params.
     */
    fun onSubmit(v: View) {
        val ep = RequestParams()
        ep.put("fid", fid)
        findViewById<TextView>(R.id.bt_sub).isEnabled = !MyZYT.on2SubmitPost(this, this, listOf(
                EditTextCheck(findViewById<EditText>(R.id.et_realname), "真实姓名不能为空", "realname"),
                EditTextCheck(findViewById<EditText>(R.id.et_phone), "手机号不能为空", "mobile"),
                EditTextCheck(findViewById<EditText>(R.id.et_detail_area), "申请理由不能为空", "remark")
        ), ConstantsUrl.APPLY_PLATE_MANGER_SUBMIT, ep, "submit")
    }


    override fun on2Start(url: String) {

    }

    override fun on2Failure(url: String) {
        // Re-enables the button that onSubmit may have disabled, so the user can retry.
        findViewById<TextView>(R.id.bt_sub).isEnabled = true
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        findViewById<TextView>(R.id.bt_sub).isEnabled = true
        // The url holds the request tag, not an address, so only "info" and "submit" are handled.
        if (url == "info") {
            // A missing "data" object yields a null string for BaseParse.parse.
            val info = BaseParse.parse(jsonObject.optJSONObject("data")?.toString(), LunTanApplyPlateManagerInfo::class.java)
            findViewById<TextView>(R.id.tv_username).text = info.username
            // The board name comes from the launch bundle, not from the server response.
            findViewById<TextView>(R.id.tv_plate_name).text = plateName
            findViewById<TextView>(R.id.tv_bzzz).text = info.zhize
            findViewById<TextView>(R.id.tv_bzfl).text = info.fuli
            findViewById<EditText>(R.id.et_realname).setText(info.realname)
            findViewById<EditText>(R.id.et_phone).setText(info.mobile)
        } else if (url == "submit") {
            // After a successful submit, the server message is shown and the screen closes.
            UIUtils.showToastSafe(jsonObject.optString("message"))
            finish()
        }
    }
}
