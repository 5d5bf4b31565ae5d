/*
 * Screen for entering one pig's move to another pigsty. goHere passes the ear tag and id in a
 * bundle. new_init stores them and shows the ear tag, while MainUi fills in today's date and
 * handles taps on the date, pigsty and submit views. The pigsty chooser replies through
 * onActivityResult with request code 300. onSubmit sends the form tagged "submit", and a success
 * callback shows the server message, posts a refresh event and closes the screen.
 */
package com.landario.zhuyitong.managepigfarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfQuanShepzBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import io.rong.eventbus.EventBus
import org.json.JSONObject

class MpfZSDJEditActivity : BaseActivity(), AsyncHttpInterface {

    /**
     * Sent under the key "sow". It is null if the bundle has no "mz_id".
     */
    var mz_id: String? = null
    var eh: String? = null
    /**
     * Id of the chosen pigsty, sent as "pigsty". Only onActivityResult sets it, and it is handed
     * to the chooser as the current choice.
     */
    var pigsty: String? = null

    /**
     * new_init calls setEh on this, so it must be assigned first. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainUi: MainUi

    override var pageChineseName: String = "管家婆_转舍登记"
    override var pageAppId: String = "zhuebbs"

    override fun new_initView() {
        setContentView(R.layout.activity_mpf_zsdj_edit)
        // Created after setContentView because its init looks up views by id.
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
        mz_id = baseBundle?.getString("mz_id")
        eh = baseBundle?.getString("eh")
        mainUi.setEh(eh)
        loadData()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    /**
     * url is the tag the request was sent with, such as "submit" from onSubmit. The three listed
     * tags post MpfRefresh with TYPE_ZSDJ before finishing, so a listing can reload.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        dialog?.dismiss()
        when (url) {
            "updata", "submit", "del" -> {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                EventBus.getDefault().post(MpfRefresh(MpfRefresh.TYPE_ZSDJ))
                finish()
            }
        }
    }

    /**
     * Dismissing here as well as on success and failure keeps the progress dialog from staying
     * open.
     */
    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    private fun loadData() {

    }

    private fun onSubmit() {
        val params = RequestParams()
        // Each entry pairs a value or view with a message and a request key. The "field" entry has
        // an empty message.
        val list = arrayListOf(
                EditTextCheck(mz_id, "种猪耳号不能为空", "sow"),
                EditTextCheck(findViewById<TextView>(R.id.tv_zs_date), "转舍日期不能为空", "zhuan_time"),
                EditTextCheck(pigsty, "转入猪舍不能为空", "pigsty"),
                EditTextCheck(findViewById<EditText>(R.id.et_lwh), "", "field")
        )
        // The "submit" tag is what comes back as url in the callbacks above.
        MyZYT.on2SubmitGet(this, this, list, UrlData.ZSDJ, params, "submit")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val extra = resultCode == Activity.RESULT_OK
        val selete = requestCode == 300
        if (extra == selete && data != null) {
            // If no "bean" extra is present, pigsty becomes null and the pigsty label is cleared.
            val parcelableExtra = data.getParcelableExtra<JavaMpfQuanShepzBean>("bean")
            pigsty = parcelableExtra?.id
            findViewById<TextView>(R.id.tv_pig_house).text = parcelableExtra?.pigsty_name
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    inner class MainUi : View.OnClickListener {

        init {
            findViewById<TextView>(R.id.tv_zs_date).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_pig_house).setOnClickListener(this)
            findViewById<Button>(R.id.bt_submit).setOnClickListener(this)
            // Defaults the date to today, so the field has a value even if it is never tapped.
            findViewById<TextView>(R.id.tv_zs_date).text = TimeUtil.getCurrentDate()
        }

        override fun onClick(view: View) {
            SlDataAutoTrackHelper.trackViewOnClick(view)
            when (view.id) {
                R.id.bt_submit -> {
                    onSubmit()
                }
                R.id.tv_zs_date -> {
                    MyUtils.seleteData(this@MpfZSDJEditActivity, findViewById<TextView>(R.id.tv_zs_date)) {}
                }
                R.id.tv_pig_house -> {
                    // 300 must match the request code read in onActivityResult.
                    MpfQuanSheSelectorActivity.goHere(300, pigsty)
                }
                else -> {
                    Log.e("zyt", "Unknown click event.")
                }
            }
        }

        fun setEh(eh: String?) {
            // A null ear tag leaves the layout's own text unchanged.
            if (eh != null) {
                findViewById<TextView>(R.id.tv_eh).text = eh
            }
        }
    }

    companion object {

        /**
         * Lets Java callers call goHere as a static method.
         */
        @JvmStatic
        fun goHere(eh: String, mz_id: String) {
            val bundle = Bundle()
            bundle.putString("eh", eh)
            bundle.putString("mz_id", mz_id)
            UIUtils.startActivity(MpfZSDJEditActivity::class.java, bundle)
        }

    }

}
