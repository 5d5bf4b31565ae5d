/*
 * Shows a farm-profile and real-name form, fills it from the server, and submits it. new_init
 * sends a request tagged "info" and a second one tagged "md5". on2Success dispatches on that tag:
 * "info" fills the fields and stores the farming-mode list, and "submit" shows the message and
 * closes the screen. The farming mode is picked through ListSelectorActivity with request code
 * 100, and the returned index is mapped back into industry_category_arr to set selectedVal.
 * onSubmit disables tvfree while posting, and the failure, finish and success callbacks enable it
 * again.
 */
package com.landario.zhuyitong.zysc

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.ListSelectorActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCZcdaInfo
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject
import java.util.Calendar
import kotlin.jvm.JvmStatic

class ZYSCWszcdaActivity : BaseActivity(), AsyncHttpInterface, RadioGroup.OnCheckedChangeListener {
    companion object {
        @JvmStatic
        fun goHere(hasWs: Boolean) {
            Bundle().apply {
                putBoolean("hasWs", hasWs)
                UIUtils.startActivity(
                    ZYSCWszcdaActivity::class.java,
                    this
                )
            }
        }
    }

    private lateinit var rltop: RelativeLayout
    private lateinit var vline: View
    private lateinit var tvts: TextView

    private lateinit var rgsex: RadioGroup
    private lateinit var tvstartTime: TextView
    private lateinit var etcysj: EditText
    private lateinit var etlclspz: EditText
    private lateinit var etclmz: EditText
    private lateinit var tvyzms: TextView
    private lateinit var etyzm: EditText
    private lateinit var tvcode: TextView
    private lateinit var etphone: EditText

    private lateinit var tvfree: TextView
    private lateinit var rbwoman: FixedAnimatedRadioButton
    private lateinit var rbman: FixedAnimatedRadioButton
    private var hasWs: Boolean = false

    /**
     * Sent as the "sex" parameter: 1 for the man button, 2 for any other checked id. It starts at
     * 1 and is updated through onCheckedChanged.
     */
    private var sex = 1
    override fun new_initView() {
        setContentView(R.layout.activity_zysc_wszcda)
        rgsex = findViewById(R.id.rg_sex)
        tvts = findViewById(R.id.tv_ts)
        tvfree = findViewById(R.id.tv_free)
        etcysj = findViewById(R.id.et_cysj)
        etlclspz = findViewById(R.id.et_lclspz)
        etclmz = findViewById(R.id.et_clmz)
        tvyzms = findViewById(R.id.tv_yzms)
        etyzm = findViewById(R.id.et_yzm)
        tvcode = findViewById(R.id.tv_code)
        etphone = findViewById(R.id.et_phone)
        rbwoman = findViewById(R.id.rb_woman)
        rbman = findViewById(R.id.rb_man)
        tvstartTime = findViewById(R.id.tv_startTime)

        vline= findViewById(R.id.v_line)
        rltop= findViewById(R.id.rl_top)
        rgsex.setOnCheckedChangeListener(this)
    }

    private var industry_category_arr: List<ZYSCZcdaInfo.IndustryCategoryArrBean>? = null
    private var user_info: ZYSCZcdaInfo.UserInfoBean? = null
    /**
     * -1 means no farming mode has been chosen yet; onSubmit rejects the form while it stays -1.
     */
    private var selectedVal = -1
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for request code 100 are handled. A result without an "index" extra falls
        // back to entry 0.
        if (resultCode == RESULT_OK && requestCode == 100) {
            val intExtra = (data ?: return).getIntExtra("index", 0)
            // The list is non-null here because the selector is only launched after the non-empty
            // check in onClick.
            val bean = industry_category_arr!![intExtra]
            tvyzms.text = bean.name
            selectedVal = bean.getVal()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_yzms -> {
                if (industry_category_arr == null || industry_category_arr!!.size == 0) {
                    UIUtils.showToastSafe("养殖模式列表获取失败")
                    return
                }
                val intent = Intent(this, ListSelectorActivity::class.java)
                // Names are copied in list order, so the index the selector returns addresses the
                // same entry in industry_category_arr.
                val ss = Array<String?>(industry_category_arr!!.size) { i ->
                    industry_category_arr!![i].name
                }
                intent.putExtra("data", ss)
                startActivityForResult(intent, 100)
            }

            R.id.tv_startTime -> {
                val instance = Calendar.getInstance()
                DatePickerDialog(
                    this,
                    { picker, year, month, dayOfMonth ->
                        tvstartTime.text = "" + year + "-" + (month + 1) + "-" + dayOfMonth
                    },
                    instance.get(Calendar.YEAR),
                    instance.get(Calendar.MONTH),
                    instance.get(Calendar.DAY_OF_MONTH)
                ).show()
            }

            R.id.tv_code ->
                MyZYT.setYZM_zysc(etphone, tvcode, "完善猪场信息")
        }
    }

    fun onSubmit(view: View) {
        // Blocks repeated taps while the form is checked and posted. The empty-mode branch below
        // and the HTTP callbacks re-enable it.
        tvfree.isEnabled = false
        val list = ArrayList<EditTextCheck>()
        val requestParams = RequestParams()
        requestParams.put("sex", "" + sex)
        // The farming mode is checked before the text fields are added, so this toast comes first.
        if (selectedVal == -1) {
            tvfree.isEnabled = true
            UIUtils.showToastSafe("养殖模式不能为空")
            return
        } else {
            requestParams.put("industry_category", "" + selectedVal)
        }
        // Each EditTextCheck pairs a field with its empty-field message and the request key its
        // text is sent under.
        list.add(EditTextCheck(etphone, "电话号码不能为空", "mobile_phone"))
        list.add(EditTextCheck(etyzm, "验证码不能为空", "sms_verifycode"))
        list.add(EditTextCheck(tvstartTime, "出生日期不能为空", "birthday"))
        list.add(EditTextCheck(etclmz, "存栏母猪数不能为空", "farms_number"))
        list.add(EditTextCheck(etlclspz, "年出栏商品猪数不能为空", "farms_out_number"))
        list.add(EditTextCheck(etcysj, "从业年数不能为空", "working_time"))
        MyZYT.on2SubmitPost(this, this, list, URLData.ZYSC_SUBMIT_ZCDA_INFO, requestParams, "submit")
    }

    override fun new_init(baseBundle: Bundle?) {
        baseBundle?.apply {
            hasWs = getBoolean("hasWs", false)
            tvfree?.text = if (hasWs) "修改实名认证" else "实名认证"
        }
        // The third argument is the tag that comes back as url in the callbacks, which on2Success
        // switches on.
        getHttp(URLData.ZYSC_SMRZ_INFO, null, "info", this as AsyncHttpInterface)
        getHttp(ConstantsUrl.LUNTAN_FATIE_MD5, null, "md5", this as AsyncHttpInterface)
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        tvfree.isEnabled = true
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
        tvfree.isEnabled = true
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        tvfree.isEnabled = true
        dialog?.dismiss()
        when (url) {
            "info" -> {
                // Only the "data" object of the response is parsed into ZYSCZcdaInfo.
                val info = BaseParse.parse(jsonObject.optJSONObject("data")?.toString(),
                    ZYSCZcdaInfo::class.java)
                user_info = info.user_info
                industry_category_arr = info.industry_category_arr

                tvstartTime.text = user_info?.birthday
                // Any sex value other than "2", including null, checks the man button. Calling
                // check also runs onCheckedChanged, which keeps the sex field in step.
                rgsex.check(if (user_info?.sex == "2") R.id.rb_woman else R.id.rb_man)

                user_info?.mobile_phone?.apply {
                    if (isNotEmpty()) etphone.setText(this)
                }
                // The stored code is compared with each entry's value as a string. For example,
                // "3" matches an entry whose getVal() is 3; selectedVal then becomes 3 and that
                // entry's name is shown. toInt is reached only when the string equals a number's
                // text, so it parses.
                user_info?.industry_category?.let { industry_category ->
                    if (industry_category.isNotEmpty())
                        industry_category_arr?.apply {
                            for (i in 0 until size) {
                                if ("" + get(i).getVal() == industry_category) {
                                    selectedVal = industry_category.toInt()
                                    tvyzms.text = get(i).name
                                }
                            }
                        }
                }
                // Empty and "0" counts are left out, so those fields stay blank rather than
                // showing zero.
                user_info?.farms_number?.apply {
                    if (isNotEmpty() && this != "0") etclmz.setText(this)
                }
                user_info?.farms_out_number?.apply {
                    if (isNotEmpty() && this != "0") etlclspz.setText(this)
                }
                user_info?.working_time?.apply {
                    if (isNotEmpty() && this != "0") etcysj.setText(this)
                }
                user_info?.points_desc?.apply {
                    if (isNotEmpty()) tvts.text = this
                }
            }
            "submit" -> {
                // On a successful submit, the server's message is shown and the screen closes.
                UIUtils.showToastSafe(jsonObject.optString("message"))
                finish()
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Any checked id other than rb_man, including rb_woman, maps to 2.
        sex = if (checkedId == R.id.rb_man) 1 else 2
    }
}
