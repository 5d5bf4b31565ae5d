/*
 * Builds and submits a recruitment forum post, then either opens a payment screen for paid pinning
 * or opens the new thread. Salary options are requested in new_init under the tag "xc" and cached
 * in xcList, so the salary picker opened from onClick has choices. The area and salary pickers
 * report back through onActivityResult, which fills the province, city and district fields and the
 * text views. onSubmit checks the fields, builds the subject and message, and posts them under the
 * tag "submit". The on2 callbacks use that tag to tell the two requests apart and to enable the
 * send button again.
 */
package com.landario.zhuyitong.luntan

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.kdf.LunTanPayUIActivity
import com.landario.zhuyitong.luntan.holder.FFZDHolder
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.EditTextCheckUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean

import io.rong.eventbus.EventBus

import org.json.JSONObject

/**
 *	描述:    发帖招聘界面
 */
class LunTanWYZPFaTieActivity : BaseActivity(), AsyncHttpInterface {
    private lateinit var layoutTop: RelativeLayout
    private lateinit var ivBack: ImageView //返回
    private lateinit var textView: TextView
    private lateinit var send: TextView //发布
    private lateinit var tvArea: TextView //所在地区
    private lateinit var etGwmc: EditText //岗位名称
    private lateinit var etQymz: EditText //企业名字
    private lateinit var tvXc: TextView //薪酬
    private lateinit var etZwyq: EditText //职位要求
    private lateinit var etName: EditText //联系人
    private lateinit var etPhone: EditText //联系电话

    /**
     * Gives onSubmit the pinning checkbox state and the day value; it is created in
     * initFFZDHolder, so it must not be read before new_initView runs.
     */
    private lateinit var ffzdHolder: FFZDHolder

    override var pageChineseName: String = "招聘发帖"
    override var pageAppId: String = "zhuebbs"

    /**
     * Request codes that onActivityResult uses to tell the area result from the salary result.
     */
    private val STAGE_AREA = 100 //地区
    private val STAGE_XC = 300 //薪酬

    /**
     * Stay null until the area picker returns; a new province clears city and district, and a new
     * city clears district.
     */
    private var province: String? = null//省
    private var city: String? = null//市
    private var district: String? = null//县
    /**
     * Filled only by the "xc" response; if it is still empty when the salary field is tapped,
     * onClick fetches it again.
     */
    private val xcList: MutableList<ZYSCOrderDetailBean.PaymentListEntity> = ArrayList()

    /**
     * Holds the pinning day value when paid pinning applies, otherwise "0"; on2Success reads it to
     * choose between the pay screen and the thread.
     */
    private var money: String? = null
    private var title: String? = null
    private var message: String? = null

    override fun new_initView() {
        // The layout must be set first, because assignViews and initFFZDHolder look up views in
        // it.
        setContentView(R.layout.activity_luntan_fatie_zp)
        assignViews()
        initFFZDHolder()
    }

    private fun initFFZDHolder() {
        val flFf = findViewById<View>(R.id.fl_ff) as FrameLayout
        ffzdHolder = FFZDHolder(this)
        flFf.addView(ffzdHolder.getRootView())
    }

    override fun new_init(baseBundle: Bundle?) {
        // Loads the salary options as soon as the page starts, so the salary picker usually has
        // data before it is tapped.
        getHttp(ConstantsUrl.LUNTAN_QZZP_XC, null, "xc", this)
    }


    /**
     * 提交数据
     */
    @SlDataTrackViewOnClick
    fun onSubmit(view: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        var param = ConstantsUrl.LUNTAN_FATIE_DETAIL
        // Adds the current latitude and longitude to the post URL; the form data goes separately
        // in params.
        param = param + "latx=" + locationLat + "&laty=" + locationLng + "&"
        val list: MutableList<EditTextCheck> = ArrayList()
        list.add(EditTextCheck(tvArea, "所在地区不能为空", "所在地区"))
        list.add(EditTextCheck(etGwmc, "岗位名称不能为空", "岗位名称"))
        list.add(EditTextCheck(tvXc, "薪酬不能为空", "薪酬"))
        list.add(EditTextCheck(etQymz, "企业名字不能为空", "企业名字"))
        list.add(EditTextCheck(etZwyq, "职位要求不能为空", "职位要求"))
        list.add(EditTextCheck(etName, "联系人不能为空", "联系人"))
        list.add(EditTextCheck(etPhone, "联系电话不能为空", "联系电话"))
        // A failed phone check returns here, before the empty-field checks run, so the empty-field
        // toasts do not appear in that case.
        if (!EditTextCheckUtil.isPhoneValid(this, etPhone))
            return
        if (checkEmpty(list)) {
            return
        }
        // The message has one "param : vaule" line per check, in the order the checks were added,
        // so reordering the list changes the post body.
        message = getMessage(list)
        // With province 广东, city 深圳, district 南山, company X and position 会计, the subject becomes
        // "广东深圳南山X招聘会计".
        title = getTieTitle()
        val params = RequestParams()
        params.put("subject", title)
        params.put("mod", "post")
        params.put("action", "newthread")
        params.put("fid", NomorlData.FID_QZZP)
        params.put("topicsubmit", "1")
        params.put("message", message)
        params.put("device", "Android")
        params.put("information", "招聘")
        money = ffzdHolder.getDay()
        // If the holder returns no day value, the method stops without sending anything.
        money ?: return
        // Pay parameters are sent only when pinning is checked and the day value is not "0";
        // otherwise money becomes "0", and on2Success then skips the pay screen.
        if (ffzdHolder.isCheck() && money != "0") {
            params.put("is_pay", "pay")
            params.put("day", ffzdHolder.getDay())
        } else {
            money = "0"
        }
        // Disabled so the post cannot be sent twice; the failure, finish and success callbacks
        // enable it again.
        send.isEnabled = false
        postHttp(param, params, "submit", this)
    }

    /**
     * 获取标题
     */
    private fun getTieTitle(): String? {
        return (province + city + district + etQymz.text.toString().trim { it <= ' ' } + "招聘"
                + etGwmc.text.toString().trim { it <= ' ' })
    }

    /**
     * 获取MESSAGE
     */
    private fun getMessage(list: List<EditTextCheck>): String? {
        val sb: StringBuilder = StringBuilder()
        for (check in list) {
            sb.append(check.param + " : " + check.vaule + "\n")
        }
        return sb.toString()
    }

    /**
     * 为空检测
     *
     * @return true  有空 false 无空
     */
    private fun checkEmpty(list: List<EditTextCheck>): Boolean {
        // Stops at the first blank field that has a non-empty message and shows only that field's
        // toast; checks with no view or no message are skipped.
        for (check in list) {
            if (check.et != null) {
                if (check.et.text.toString().trim { it <= ' ' } == "" && check.msg != null && check.msg != "") {
                    UIUtils.showToastSafe(check.msg)
                    return true
                }
            }
        }
        return false
    }

    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
        // Runs for both request tags, so a failed salary load also enables the button and shows
        // the error.
        send.isEnabled = true
        UIUtils.showErr()
    }

    override fun on2Finish(url: String) {
        super<AsyncHttpInterface>.on2Finish(url)
        // Only the submit request touches the button; the "xc" load leaves it as it is.
        if (url == "submit") {
            send.isEnabled = true
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when (url) {
            "submit" -> {
                send.isEnabled = true
                // The new thread id comes from "data"; if it is missing, the screen stays open so
                // the user can try again.
                val tid = jsonObject.optString("data")
                //tid不存在时
                if (tid.isNullOrEmpty())
                    return
                // Null, empty, "0", "0.0" and "0.00" all count as free, so only a real day value
                // leads to the pay screen.
                if (money != "0" && !money.isNullOrEmpty() && money != "0.00" && money != "0.0") {
                    val bundle: Bundle = Bundle()
                    bundle.putString("title", "付费置顶")
                    bundle.putString("price", money)
                    bundle.putString("tid", tid)
                    bundle.putInt("tag", 3)
                    UIUtils.startActivity(
                        LunTanPayUIActivity::class.java, bundle
                    )
                } else {
                    UIUtils.showToastSafe(jsonObject.getString("message"))
                    MyZYT.goAllLunTanDetail(NomorlData.FID_QZZP, tid, "0", null)
                    // Posts this activity on the event bus so that subscribers can react to the
                    // new thread.
                    EventBus.getDefault().post(this)
                }
                // Closes the form in both the paid and the free case, but only after a thread id
                // was returned.
                finish()
            }
            "xc" -> {
                val data = jsonObject.optJSONArray("data")
                // Cleared first so that a second load, for example one started from onClick, does
                // not duplicate the options.
                xcList.clear()
                for (i in 0 until data.length()) {
                    val paymentListEntity = ZYSCOrderDetailBean.PaymentListEntity()
                    // Each element of the array becomes one option, with its string as pay_name.
                    paymentListEntity.pay_name = data.optString(i)
                    xcList.add(paymentListEntity)
                }
            }
        }
    }

    @SlDataTrackViewOnClick
    fun onClick(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        when (view.id) {
            R.id.tv_area -> startActivityForResult(
                // 所在地区
                Intent(
                    this,
                    AreaSelectorOfBBSActivity::class.java
                ), STAGE_AREA
            )
            R.id.tv_xc -> {
                // If the options have not arrived yet, they are requested again and the user is
                // asked to tap once more.
                if (xcList.size == 0) {
                    getHttp(ConstantsUrl.LUNTAN_QZZP_XC, null, "xc", this)
                    UIUtils.showToastSafe("加载中,请重试")
                    return
                }
                // Opens the salary picker with STAGE_XC; the chosen pay_name comes back in
                // onActivityResult.
                MyZYT.changePayStyle(this, xcList, null, STAGE_XC, "薪酬")
            }
        }
    }

    private fun assignViews() {
        layoutTop = findViewById<View>(R.id.layoutTop) as RelativeLayout
        ivBack = findViewById<View>(R.id.iv_back) as ImageView
        textView = findViewById<View>(R.id.textView) as TextView
        send = findViewById<View>(R.id.send) as TextView
        tvArea = findViewById<View>(R.id.tv_area) as TextView
        etGwmc = findViewById<View>(R.id.et_gwmc) as EditText
        etQymz = findViewById<View>(R.id.et_qymz) as EditText
        tvXc = findViewById<View>(R.id.tv_xc) as TextView
        etZwyq = findViewById<View>(R.id.et_zwyq) as EditText
        etName = findViewById<View>(R.id.et_name) as EditText
        etPhone = findViewById<View>(R.id.et_phone) as EditText
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode == STAGE_AREA) {
                if (data == null)
                    return
                // Each index fills one level of the area. For example, ["广东","深圳"] gives province
                // 广东, city 深圳, an empty district, and the text "广东 深圳 ".
                val strArr = data.getStringArrayExtra("valueList")
                if (strArr != null) {
                    for (l in strArr.indices) {
                        when (l) {
                            0 -> {
                                province = strArr[l]
                                city = ""
                                district = ""
                            }
                            1 -> {
                                city = strArr[l]
                                district = ""
                            }
                            2 -> district = strArr[l]
                        }
                    }
                    tvArea.text = StringBuilder().append(province).append(" ").append(city).append(" ")
                        .append(district).toString()
                }
            } else if (requestCode == STAGE_XC) {
                if (data == null)
                    return
                // Only the text is kept; onSubmit reads the salary back from tvXc into the
                // message.
                tvXc.text = data.getStringExtra("pay_name")
            }
        }
    }

}
