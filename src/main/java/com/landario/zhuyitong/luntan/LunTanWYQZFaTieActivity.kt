/*
 * Runs a form for writing and posting a job-seeking thread. On start, three requests load the
 * salary, education and experience options, and on2Success routes each reply by its tag into its
 * list. Tapping a selector opens a picker; the picker's result comes back through onActivityResult
 * and fills the matching text view. onSubmit checks every field, builds a title and message from
 * them and posts the thread. The send button stays disabled until that request succeeds or fails.
 */
package com.landario.zhuyitong.luntan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.EditTextCheckUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean

import io.rong.eventbus.EventBus

import org.json.JSONArray
import org.json.JSONObject

/**
 * 求职帖子发帖
 */
class LunTanWYQZFaTieActivity : BaseActivity(), AsyncHttpInterface {

    override var pageChineseName: String = "求职发帖"
    override var pageAppId: String = "zhuebbs"

    /**
     * Request codes that tell onActivityResult which picker returned. The last three are also
     * passed to MyZYT.changePayStyle.
     */
    private val STAGE_AREA = 100
    private val STAGE_XL = 200
    private val STAGE_XC = 300
    private val STAGE_GZJY = 400

    private var layoutTop: RelativeLayout? = null
    private var ivBack: ImageView? = null
    private var textView: TextView? = null
    private var send: TextView? = null
    private var tvArea: TextView? = null
    private var etQzyx: TextView? = null
    private var tvXc: TextView? = null
    private var tvGzjy: TextView? = null
    private var tvXl: TextView? = null
    private var etGrjj: EditText? = null
    private var etName: EditText? = null
    private var etPhone: EditText? = null

    /**
     * These are set only by the area picker result and are joined without spaces into the thread
     * title.
     */
    private var province: String? = null
    private var city: String? = null
    private var district: String? = null

    //xc 薪酬    gzjy 工作经验  xl 学历  qzyx 求职意向
    private var message: String? = null
    private var title: String? = null

    /**
     * Option lists filled from server replies. onClick treats an empty list as not yet loaded.
     */
    private val xcList = ArrayList<ZYSCOrderDetailBean.PaymentListEntity>()
    private val gzjyList = ArrayList<ZYSCOrderDetailBean.PaymentListEntity>()
    private val xlList = ArrayList<ZYSCOrderDetailBean.PaymentListEntity>()

    private fun assignViews() {
        layoutTop = findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.layoutTop) as RelativeLayout
        ivBack = findViewById<View>(com.sobot.chat.R.id.iv_back) as ImageView
        textView = findViewById<View>(com.landario.zhuyitong.R.id.textView) as TextView
        send = findViewById<View>(v7.lty.com.zhuyitong.emoji.R.id.send) as TextView
        tvArea = findViewById<View>(v7.lty.com.zhuyitong.emoji.R.id.tv_area) as TextView
        etQzyx = findViewById<View>(com.landario.zhuyitong.R.id.et_qzyx) as TextView

        tvXc = findViewById<View>(com.landario.zhuyitong.R.id.tv_xc) as TextView
        tvGzjy = findViewById<View>(com.landario.zhuyitong.R.id.tv_gzjy) as TextView
        tvXl = findViewById<View>(v7.lty.com.zhuyitong.emoji.R.id.tv_xl) as TextView


        etGrjj = findViewById<View>(com.landario.zhuyitong.R.id.et_grjj) as EditText
        etName = findViewById<View>(v7.lty.com.zhuyitong.emoji.R.id.et_name) as EditText
        etPhone = findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.et_phone) as EditText
    }

    /**
     * The tags "xl", "xc" and "gzjy" are how on2Success tells the three replies apart, so they can
     * arrive in any order.
     */
    override fun new_init(baseBundle: Bundle?) {
        getHttp(ConstantsUrl.LUNTAN_QZZP_XL, null, "xl", this)
        getHttp(ConstantsUrl.LUNTAN_QZZP_XC, null, "xc", this)
        getHttp(ConstantsUrl.LUNTAN_QZZP_GZJY, null, "gzjy", this)
    }

    override fun new_initView() {
        setContentView(com.landario.zhuyitong.R.layout.activity_luntan_fatie_qz)
        assignViews()
    }

    @SlDataTrackViewOnClick
    fun onClick(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        when (view.id) {
            v7.lty.com.zhuyitong.emoji.R.id.tv_area -> {
                var intent: Intent = Intent(this@LunTanWYQZFaTieActivity, AreaSelectorOfBBSActivity::class.java)
                startActivityForResult(intent, STAGE_AREA)
            }
            // While the list is empty because the load is still pending or failed, the tap
            // re-sends the load and asks the user to tap again instead of opening an empty picker.
            com.landario.zhuyitong.R.id.tv_xc -> if (xcList.size == 0) {
                getHttp(ConstantsUrl.LUNTAN_QZZP_XC, null, "xc", this)
                UIUtils.showToastSafe("加载中,请重试")
            } else {
                MyZYT.changePayStyle(this, xcList, null, STAGE_XC, "薪酬")
            }
            com.landario.zhuyitong.R.id.tv_gzjy -> if (gzjyList.size == 0) {
                getHttp(ConstantsUrl.LUNTAN_QZZP_GZJY, null, "gzjy", this)
                UIUtils.showToastSafe("加载中,请重试")
            } else {
                MyZYT.changePayStyle(this, gzjyList, null, STAGE_GZJY, "工作经验")
            }
            v7.lty.com.zhuyitong.emoji.R.id.tv_xl -> if (xlList.size == 0) {
                getHttp(ConstantsUrl.LUNTAN_QZZP_XL, null, "xl", this)
                UIUtils.showToastSafe("加载中,请重试")
            } else {
                MyZYT.changePayStyle(this, xlList, null, STAGE_XL, "学历")
            }
            else -> {
            }
        }
    }

    @SlDataTrackViewOnClick
    fun onSubmit(view: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(view)

        // The coordinates go into the query string, and the URL ends with "&" ready for more
        // parameters.
        val url = ConstantsUrl.LUNTAN_FATIE_DETAIL + "latx=" + locationLat + "&" + "laty=" + locationLng + "&"
        val params = RequestParams()


        // This order sets both which empty field is reported first and the line order of the
        // posted message.
        val checkList = ArrayList<EditTextCheck>()
        checkList.add(EditTextCheck(tvArea, "所在地区不能为空", "所在地区"))
        checkList.add(EditTextCheck(etQzyx, "求职意向不能为空", "求职意向"))
        checkList.add(EditTextCheck(tvXc, "薪酬不能为空", "薪酬"))
        checkList.add(EditTextCheck(tvGzjy, "工作经验不能为空", "工作经验"))
        checkList.add(EditTextCheck(tvXl, "学历不能为空", "学历"))
        checkList.add(EditTextCheck(etGrjj, "个人简介不能为空", "个人简介"))
        checkList.add(EditTextCheck(etName, "联系人不能为空", "联系人"))
        checkList.add(EditTextCheck(etPhone, "联系电话不能为空", "联系电话"))

        // The phone format is checked only after every field is non-empty, and a failed check
        // simply returns without posting.
        if (checkEmpty(checkList) || !EditTextCheckUtil.isPhoneValid(this, etPhone)) {
            return
        }

        // Both values are rebuilt from the current fields on each submit, so editing after a
        // failed send is picked up.
        message = getMessage(checkList)
        title = getTieTitle()

        //post请求
        params.put("subject", title)
        params.put("mod", "post")
        params.put("action", "newthread")
        params.put("fid", NomorlData.FID_QZZP)
        params.put("topicsubmit", "1")
        params.put("message", message)
        params.put("device", "Android")
        params.put("information", "求职")

        // Disabling send blocks double posting while the request runs. It is re-enabled in
        // on2Failure or when the "submit" reply arrives.
        send!!.isEnabled = false
        postHttp(url, params, "submit", this)
    }

    /**
     * Builds province + city + district + "求职" + trimmed intention. For example, 广东, 广州, 天河 and "
     * 厨师 " give "广东广州天河求职厨师".
     */
    private fun getTieTitle(): String {

        val sb = StringBuilder()
        sb.append(province).append(city).append(district).append("求职")
        val str: String = etQzyx!!.text.toString()
        sb.append(str.trim { it <= ' ' })
        return sb.toString()
    }

    /**
     * Each check adds one line in the form "param : vaule", so the eight checks give eight lines
     * in checkList order.
     */
    private fun getMessage(checkList: List<EditTextCheck>): String {

        val sb = StringBuilder()
        for (check in checkList) {
            sb.append(check.param).append(" : ").append(check.vaule).append("\n")
        }

        return sb.toString()
    }

    /**
     * Returns true at the first check whose view text is blank after trimming characters up to
     * space, and shows that check's msg. Views that are null are skipped, and checks with no msg
     * never block submission.
     */
    private fun checkEmpty(checkList: List<EditTextCheck>): Boolean {
        for (check in checkList) {
            if (check.et == null) {
                continue
            }
            val str: String = check.et!!.text.toString()
            val msg: String? = check.msg
            if (str.trim { it <= ' ' } == "" && msg != null && msg != "") {
                UIUtils.showToastSafe(msg)
                return true
            }
        }

        return false
    }

    /**
     * Any failed request re-enables send and shows the generic error, including the option-list
     * loads.
     */
    override fun on2Failure(url: String) {
        send!!.isEnabled = true

        UIUtils.showErr()
    }

    /**
     * The url parameter holds the tag given to getHttp or postHttp, not the address, so the when
     * matches "submit", "xc", "xl" and "gzjy".
     */
    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<out Any>?) {

        when (url) {
            "submit" -> {
                send!!.isEnabled = true

                // The "data" field is taken as the new thread's id and opened under the
                // job-seeking forum id. Then this activity is posted on the default EventBus and
                // closed.
                val dt_id: String = jsonObject.optString("data");
                MyZYT.goAllLunTanDetail(NomorlData.FID_QZZP, dt_id, "0", null)
                EventBus.getDefault().post(this)
                finish()
            }
            "xc" -> {

                // Each string in "data" becomes one option, stored as pay_name. Every response
                // replaces the list rather than appending to it.
                val arr: JSONArray = jsonObject.optJSONArray("data");
                xcList.clear()
                val length = arr.length()
                // An empty "data" array gives an empty range here, so the list stays empty and the
                // next tap re-requests it.
                for (i in 0..length - 1) {
                    val bean = ZYSCOrderDetailBean.PaymentListEntity()
                    bean.pay_name = arr.optString(i)
                    xcList.add(bean)
                }
            }
            "xl" -> {

                // Parsed the same way as the salary reply, replacing the education options.
                val arr: JSONArray = jsonObject.optJSONArray("data");
                xlList.clear()
                val length = arr.length()
                for (i in 0..length - 1) {
                    val bean = ZYSCOrderDetailBean.PaymentListEntity()
                    bean.pay_name = arr.optString(i)
                    xlList.add(bean)
                }
            }
            "gzjy" -> {

                // Parsed the same way as the salary reply, replacing the experience options.
                val arr: JSONArray = jsonObject.optJSONArray("data");
                gzjyList.clear()
                val length = arr.length()
                for (i in 0..length - 1) {
                    val bean = ZYSCOrderDetailBean.PaymentListEntity()
                    bean.pay_name = arr.optString(i)
                    gzjyList.add(bean)
                }
            }
        }
    }

    override fun on2Start(url: String) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled picker returns without RESULT_OK, so the fields keep their earlier values.
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {
                STAGE_AREA -> {

                    data ?: return

                    val stringArrayExtra = data.getStringArrayExtra("valueList")

                    stringArrayExtra?.let {

                        // Each level resets the levels below it, so a shorter array cannot leave
                        // an older city or district behind. For example, ["广东", "广州"] gives 广东, 广州
                        // and "". Entries past index 2 are ignored.
                        for (i in stringArrayExtra.indices) {

                            when (i) {
                                0 -> {
                                    province = stringArrayExtra[i]
                                    city = ""
                                    district = ""
                                }
                                1 -> {
                                    city = stringArrayExtra[i]
                                    district = ""
                                }
                                2 -> {
                                    district = stringArrayExtra[i]
                                }

                            }
                        }
                        // The shown text uses spaces between parts, while getTieTitle joins the
                        // same three values without them.
                        tvArea!!.text = province + " " + city + " " + district
                    }

                }
                STAGE_XC -> {
                    data?.let {

                        // The picker returns the chosen option's pay_name. If it is null the view
                        // shows empty text, and checkEmpty then blocks submission.
                        var payName = data.getStringExtra("pay_name")
                        tvXc!!.text = payName
                    }

                }
                STAGE_XL -> {
                    data?.let {

                        var payName = data.getStringExtra("pay_name")
                        tvXl!!.text = payName
                    }

                }
                STAGE_GZJY -> {
                    data?.let {

                        var payName = data.getStringExtra("pay_name")
                        tvGzjy!!.text = payName
                    }

                }
            }
        }
    }
}
