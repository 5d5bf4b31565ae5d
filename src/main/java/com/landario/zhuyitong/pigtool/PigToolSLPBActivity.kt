package com.landario.zhuyitong.pigtool

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.renromex.lib.tool.GsonUtils
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.pigtool.bean.PigToolSLPBJSQInfoBean
import com.landario.zhuyitong.pigtool.bean.PigToolSLPBJSQResultBean
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

/**
 * 饲料配比计算器：填玉米、豆粕、麸皮的价格，选使用阶段，算出 520 饲料的配比、成本、粗蛋白与能量
 */
class PigToolSLPBActivity : BaseNoScrollActivity(), AsyncHttpInterface {

    var info: PigToolSLPBJSQInfoBean? = null

    override var pageChineseName: String = "饲料配比计算器"
    override var pageAppId: String = "zhuebj"

    private val etYumi: EditText get() = findViewById(R.id.et_yumi)
    private val etDoupo: EditText get() = findViewById(R.id.et_doupo)
    private val etFupi: EditText get() = findViewById(R.id.et_fupi)
    private val rgPhase: RadioGroup get() = findViewById(R.id.rg_phase)
    private val llResult: LinearLayout get() = findViewById(R.id.ll_result)

    override fun new_initView() {
        setContentView(R.layout.activity_pigtool_slpb_calc)
        findViewById<Button>(R.id.bt_js).setOnClickListener {
            if (isEnableSubmit())
                // 与育肥效益计算器一样，游客先登录，登录回来后再提交
                if (!MyZYT.isLoginDoNull()) showTc(
                    "您需要登录后才能使用本工具",
                    "去登录",
                    onConfirmAction = { MyZYT.isLoginBack { submitResult() } }
                ) else submitResult()
        }
        loadhttp_get("饲料配比默认值", ConstantsUrl.PIG_TOOL_SLPB_INFO, tag = "info", asyncHttpInterface = this)
    }

    private fun selectedPhase(): String? {
        val checked = rgPhase.findViewById<RadioButton?>(rgPhase.checkedRadioButtonId)
        return checked?.text?.toString()
    }

    private fun isEnableSubmit(): Boolean {
        val empty = when {
            etYumi.text.isNullOrEmpty() -> "请填写玉米价格"
            etDoupo.text.isNullOrEmpty() -> "请填写豆粕价格"
            etFupi.text.isNullOrEmpty() -> "请填写麸皮价格"
            rgPhase.childCount > 0 && selectedPhase() == null -> "请选择使用阶段"
            else -> null
        }
        if (empty != null) {
            MyZYT.showTSTC(this, "温馨提示", empty, "好的，我知道了")
            return false
        }
        return true
    }

    private fun submitResult() {
        val params = RequestParams()
        params.put("yumi", etYumi.text.toString())
        params.put("doupo", etDoupo.text.toString())
        params.put("fupi", etFupi.text.toString())
        params.put("use_phase", selectedPhase() ?: "")
        loadhttp_post("饲料配比计算", ConstantsUrl.PIG_TOOL_SLPB_JS, params, "submit", asyncHttpInterface = this)
    }

    /** 默认价格只填进空着的输入框；阶段按服务器给的列表列出，默认选第一个 */
    private fun initInfo() {
        val info = info ?: return
        if (etYumi.text.isNullOrEmpty()) etYumi.setText(info.yumi)
        if (etDoupo.text.isNullOrEmpty()) etDoupo.setText(info.doupo)
        if (etFupi.text.isNullOrEmpty()) etFupi.setText(info.fupi)
        rgPhase.removeAllViews()
        info.use_phase?.forEachIndexed { index, phase ->
            val rb = RadioButton(this)
            rb.id = View.generateViewId()
            rb.text = phase
            rgPhase.addView(rb)
            if (index == 0) rgPhase.check(rb.id)
        }
    }

    private fun showResult(result: PigToolSLPBJSQResultBean) {
        llResult.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_sl_520).text = "${result.sl_520_name ?: ""}：${result.sl_520}%"
        findViewById<TextView>(R.id.tv_chengben).text = "成本：${result.chengben ?: ""}"
        findViewById<TextView>(R.id.tv_crude_protein).text = "粗蛋白：${result.crude_protein ?: ""}"
        findViewById<TextView>(R.id.tv_energy).text = "能量：${result.energy ?: ""}"
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
        dialog?.dismiss()
    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        dialog?.dismiss()
        when (url) {
            "info" -> {
                GsonUtils.fromJson(jsonObject.optJSONObject("data"), PigToolSLPBJSQInfoBean::class.java)?.let {
                    info = it
                    initInfo()
                }
            }

            "submit" -> {
                GsonUtils.fromJson(jsonObject.optJSONObject("data"), PigToolSLPBJSQResultBean::class.java)?.let {
                    showResult(it)
                }
            }
        }
    }

    override fun on2Start(url: String) {
    }

    companion object {
        /**
         * 把 is_init 作为布尔型 extra 放进启动的 bundle。
         */
        fun goHere(is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(PigToolSLPBActivity::class.java, bundle)
        }
    }
}
