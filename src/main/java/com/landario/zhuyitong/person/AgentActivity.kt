/*
 * Shows and submits the broker verification form. On start it loads the user's cached verification
 * record, fills the form and status label from it, and then fetches the occupation list. All HTTP
 * replies come back to on2Success, which branches on the request key. Region and occupation are
 * picked in other activities, and their results return through onActivityResult, while any other
 * result goes to the image holder. Submitting checks the fields and photo, then posts them with
 * the stored region parts and location.
 */
package com.landario.zhuyitong.person

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.ListSelectorActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.EditTextCheckUtil
import com.landario.zhuyitong.util.UIUtils

import kotlinx.android.synthetic.main.activity_agent_auth.*

import org.json.JSONObject

class AgentActivity : BaseNoScrollActivity(), View.OnClickListener, AsyncHttpInterface {
    /**
     * 地址
     */
    private var area = ""
    /**
     * city and dist hold the second and third region levels and area holds the first. They are
     * sent as szcity, szdist and szprovince, so the region is not read back from the et_area text.
     */
    private var city = ""
    private var dist = ""

    /**
     * Created in new_initView, so it is set before any reply or activity result arrives. It
     * supplies the identity photo and receives every activity result not matched below.
     */
    private var imageHolder: MoreImageLoadingHolder? = null
    /**
     * Stays null until the "zhiye" reply arrives, and while it is null tapping the occupation row
     * only re-requests the list.
     */
    private var zhiyeArray: Array<String?>? = null

    /**
     * Any request code other than these two is forwarded to imageHolder, so these values must not
     * collide with codes the holder uses.
     */
    companion object {
        val REQUEST_AREA = 1
        val REQUEST_POSITION = 2
    }

    override var pageChineseName: String = "认证经纪人"

    override fun new_initView() {
        setContentView(R.layout.activity_agent_auth)
        imageHolder = MoreImageLoadingHolder(15, 1)
        fl_identity.addView(imageHolder?.rootView)
    }

    override fun new_init(baseBundle: Bundle?) {
        dialog?.show()
        // The dialog shown here is dismissed by whichever of the failure, finish or success
        // callbacks runs.
        getHttp(ConstantsUrl.JJR_CACHE, null, this)
    }

    /**
     * 输入校验
     */
    private fun isDataValid(): Boolean {
        // The phone format is checked only when every listed field is non-empty, because &&
        // short-circuits.
        return EditTextCheckUtil.notEmpty(this, EditTextCheck(et_realname, "姓名不能为空"),
                EditTextCheck(et_identity, "身份证号不能为空"),
                EditTextCheck(et_area, "请选择收猪区域"),
                EditTextCheck(et_occupation, "请选择职业"),
                EditTextCheck(et_phone, "手机号不能为空")) && EditTextCheckUtil.isPhoneValid(this, et_phone!!)
    }

    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any) {
        dialog?.dismiss()
        if (url == ConstantsUrl.JJR_CACHE) {
            // Requests the job list under the key "zhiye", matching the branch below, only after
            // the cached record has loaded.
            getHttp(ConstantsUrl.JJR_JOB_LIST, null, "zhiye", this)
            val data = jsonObject.optJSONObject("data")
            // verify -1 lets the user edit a rejected request, 1 means verified and 0 means
            // pending. Any other value leaves the button and label unchanged.
            if (data.optInt("verify") == -1) {
                btn_submit?.setText("修改")
                tv_state.text = "拒绝通过"
            } else if (data.optInt("verify") == 1) {
                btn_submit?.setText("提交认证")
                tv_state.text = "已认证"
            } else if (data.optInt("verify") == 0) {
                btn_submit?.setText("提交认证")
                tv_state.text = "审核中"
            }
            val verify_info = data.optJSONObject("verify_info")
            area = verify_info.optString("szprovince")
            city = verify_info.optString("szcity")
            dist = verify_info.optString("szdist")
            // The cached region is joined with spaces here, while onActivityResult joins a newly
            // picked region without separators.
            et_area?.text = area + " " + city + " " + dist
            et_occupation?.text = verify_info.optString("occupation")
            et_phone?.setText(verify_info.optString("mobile"))
            et_realname?.setText(verify_info.optString("realname"))
            et_introduce.setText(verify_info.optString("bio"))
            et_identity?.setText(verify_info.optString("idcard"))
            imageHolder?.setImg(verify_info.optString("field4"))
            //光标移到姓名末尾并获取焦点
            et_realname?.setSelection(et_realname.length())
            et_realname?.isFocusable = true
            et_realname.isFocusableInTouchMode = true
            et_realname?.requestFocus()

        } else if (url == "submit") {
            // The label text set from verify 0 decides the message: a pending record always gets
            // the fixed toast rather than the server's message.
            if (tv_state?.text.toString() == "审核中") {
                UIUtils.showToastSafe("审核中,内容不可修改")
            } else {
                UIUtils.showToastSafe(jsonObject.optString("message"))
            }
        } else if (url == "zhiye") {
            val array = jsonObject.getJSONArray("data")
            zhiyeArray = arrayOfNulls<String>(array.length())
            // Copies the JSON array element by element, so zhiyeArray has the same length and
            // order as the server list.
            for (i in 0..array.length() - 1) {
                zhiyeArray!![i] = array.getString(i)
            }
        }
    }

    override var pageAppId: String = "zhuebbs"

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.btn_submit//提交认证
            -> if (isDataValid()) {
                submit()
            }

            R.id.rl_occupation//经纪人职业
            -> {

                if (zhiyeArray == null) {
                    getHttp(ConstantsUrl.JJR_JOB_LIST, null, "zhiye", this)

                } else {
                    // Assigns the activity's intent property, so the following getIntent() calls
                    // return this selector intent carrying the job list.
                    intent = Intent(this, ListSelectorActivity::class.java)
                    getIntent().putExtra("data", zhiyeArray)
                    startActivityForResult(getIntent(), REQUEST_POSITION)
                }
            }
            R.id.rl_area -> {
                /**
                 * 收猪区域
                 */
                AreaSelectorOfBBSActivity.goHere(REQUEST_AREA, true)
            }
        }
    }

    /**
     * 提交认证
     */
    private fun submit() {
        // Any exception while building the request is printed and reported to the user, and
        // nothing is sent.
        try {
            //图片文件
            val logo = if (imageHolder != null) imageHolder!!.getImageFile() else null
            //必须选择一张图片
            if (logo == null && UIUtils.isEmpty(if (imageHolder != null) imageHolder!!.getImageFileUrl() else null)) {
                UIUtils.showToastSafe("带*为必选项,请检查是否填写或格式是否正确")
                return
            }

            // Trimming drops every character up to a space, including control characters, so a
            // field of only blanks counts as empty.
            if (et_realname.text.toString().trim { it <= ' ' } == "") {
                UIUtils.showToastSafe("带*为必选项,请检查是否填写或格式是否正确")
                return
            }
            if (et_occupation.text.toString().trim { it <= ' ' } == "") {
                UIUtils.showToastSafe("带*为必选项,请检查是否填写或格式是否正确")
                return
            }
            if (et_area.text.toString().trim { it <= ' ' } == "") {
                UIUtils.showToastSafe("带*为必选项,请检查是否填写或格式是否正确")
                return
            }
            if (et_identity.text.toString().trim { it <= ' ' } == "") {
                UIUtils.showToastSafe("带*为必选项,请检查是否填写或格式是否正确")
                return
            }
            if (et_phone.text.toString().trim { it <= ' ' } == "") {
                UIUtils.showToastSafe("带*为必选项,请检查是否填写或格式是否正确")
                return
            }
            //填写提交数据
            val params = RequestParams()
            params.put("realname", et_realname.text.toString())
            params.put("field5", "收猪经纪人")
            params.put("occupation", et_occupation.text.toString())
            params.put("idcard", et_identity.text.toString())
            // field4 is sent only for a newly picked file, and an already stored image URL is not
            // resent.
            if (logo != null) {
                params.put("field4", logo)
            }
            params.put("mobile", et_phone.text.toString())
            params.put("bio", et_introduce.text.toString().trim())


            params.put("profilesubmit", "1")
            params.put("szprovince", area)
            params.put("szcity", city)
            params.put("szdist", dist)

            params.put("latitude", locationLat)
            params.put("longitude", locationLng)
            // The key "submit" routes the reply to the matching branch of on2Success.
            postHttp(ConstantsUrl.JJR_VERIFY, params, "submit", this)
        } catch (e: Exception) {
            e.printStackTrace()
            UIUtils.showToastSafe("提交失败,请重试")
        }

    }


    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored entirely, including ones meant for imageHolder.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                REQUEST_AREA -> {
                    if (data == null) {
                        return
                    }
                    val valueList = data.getStringArrayExtra("valueList")
                    if (valueList != null) {
                        // Each level clears the levels below it. For example,
                        // ["Guangdong","Guangzhou"] sets area and city, leaves dist empty, and
                        // shows "GuangdongGuangzhou".
                        for (i in valueList.indices) {//0省 1市 2县
                            when (i) {
                                0 -> {
                                    area = valueList[i]
                                    city = "" //同时清空市和区
                                    dist = ""
                                }
                                1 -> {
                                    city = valueList[i]
                                    dist = "" //同时清空区
                                }
                                2 -> dist = valueList[i]
                            }
                        }
                        et_area.text = area + city + dist

                    }
                }
                REQUEST_POSITION -> {
                    if (data == null) {
                        return
                    }
                    // A missing "value" leaves the previous occupation in place.
                    val value = data.getStringExtra("value")
                    if (value != null) {
                        et_occupation.setText(value)
                    }
                }
                else -> imageHolder!!.on2ActivityResult(requestCode, resultCode, data)
            }
        }
    }

}
