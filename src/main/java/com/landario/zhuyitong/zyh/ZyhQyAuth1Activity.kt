/*
 * Collects a business licence image, runs it through an OCR request, fills the form with the
 * recognised data and submits it before opening ZyhQyAuth2Activity. Every request passes this
 * activity as its AsyncHttpInterface with a tag ("ocr_z", "kf", "back_info", "submit"), and
 * on2Success switches on that tag. The OCR reply and the saved-info reply both write the same text
 * fields and qixain_stime. isEnableUp then copies the field text into the properties that the
 * submit request sends. In onlyShow mode the submit bar, image deletion and the picker are all
 * unavailable.
 */
package com.landario.zhuyitong.zyh

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.renromex.lib.databinding.ActivityZyhAuth1Binding
import com.renromex.lib.tool.GsonUtils
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zyh.bean.CloseZyhApply
import com.landario.zhuyitong.zyh.bean.ZyhBackInfo
import com.landario.zhuyitong.zyh.bean.ZyhKfxgInfo
import com.landario.zhuyitong.zyh.bean.ZyhYyzzInfo
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.changeEnable
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull
import tools.shenle.slbaseandroid.baseall.extensions.isEnableUp

/**
 * 营业执照认证
 */
class ZyhQyAuth1Activity : BaseVbActivity<ActivityZyhAuth1Binding>(),AsyncHttpInterface {
    override var pageChineseName: String = "猪易号资质认证页"
    override var pageAppId: String = "other"
    var business_license: String? = null
    var company_name: String? = null
    var creditCode: String? = null
    var businessAddress: String? = null
    var legalPerson: String? = null
    var qixain_stime: String? = null
    var qixain_etime: String? = null
    var kfInfo: ZyhKfxgInfo? = null
    override val binding: ActivityZyhAuth1Binding by lazy { ActivityZyhAuth1Binding.inflate(layoutInflater) }
    companion object {
        /**
         * The extras are read back lazily further down, where a missing zhue_code_type becomes "2"
         * and a missing onlyShow becomes false.
         */
        fun goHere(zhue_code_type: String, onlyShow: Boolean?=false, needToBack: String? = null) {
            UIUtils.startActivity(ZyhQyAuth1Activity::class.java, bundleOf("zhue_code_type" to zhue_code_type, "onlyShow" to onlyShow, "needToBack" to needToBack))
        }
    }

    override fun new_initView() {
        super.new_initView()
        UIUtils.register(this)
        // The callback gets the chosen image value and posts it for recognition under the "ocr_z"
        // tag, so the reply lands in that branch of on2Success.
        mHolderZ =MoreImageLoadingHolder(16, 1) {
            loadhttp_post(
                "ocr识别营业执照",
                URLDataNew.OCR_YYZZ,
                RequestParams().apply {
                    put("business_license_copy", it)
                },
                "ocr_z",
                asyncHttpInterface = this
            )
        }
        // In onlyShow mode takeIf passes null instead of the delete view, so the holder gets no
        // delete control.
        mHolderZ?.setShowImageView(binding.ivCardZ, binding.ivCardZDel.takeIf { !onlyShow })
        binding.rlCardZ.setOnClickListener {
            if (onlyShow) return@setOnClickListener
            // While the delete icon is visible the picker dialog does not open, so an image has to
            // be deleted before another one is chosen.
            if (binding.ivCardZDel.isVisible) return@setOnClickListener
            mHolderZ?.onShowPhotoDialog()
        }
        binding.llSubmit.isVisible=!onlyShow
        binding.tvSubmit.setOnClickListener {
            // isEnableUp must run first because, besides validating, it fills the properties put
            // into the request below.
            if (!isEnableUp()) return@setOnClickListener
            loadhttp_post(
                "提交营业执照",
                URLDataNew.SUBMIT_YYZZ_INFO,
                RequestParams().apply {
                    put("business_license", business_license)
                    put("company_name", company_name)
                    put("creditCode", creditCode)
                    put("businessAddress", businessAddress)
                    put("legalPerson", legalPerson)
                    put("qixain_stime", qixain_stime)
                    put("qixain_etime", qixain_etime)
                    put("zhue_code_type", zhue_code_type)
                },
                "submit",
                asyncHttpInterface = this
            )
        }
        binding.ivKf.setOnClickListener {
            // This does nothing until the "kf" reply has parsed into kfInfo with a service_phone.
            kfInfo?.service_phone?.let {
                MyZYT.onToCallWindow(mContext, { on2Call -> MyZYT.on2Call(mContext,it) }, it, BaseMessageDialog.ORANGE)
            }
        }
        loadData()
        if (onlyShow){
            binding.llM.changeEnable()
        }

    }
    /**
     * Both GETs are sent together with no ordering between their replies. The "back_info" reply
     * overwrites whatever the fields hold when it arrives.
     */
    private fun loadData() {
        loadhttp_get(
            "获取客服信息",
            URLDataNew.GET_ZYH_KF_INFO,
            null,
            "kf",
            asyncHttpInterface = this
        )
        loadhttp_get(
            "实名认证，营业执照，委托书信息接口",
            URLDataNew.GET_ZHUE_CODE_INFO,
            null,
            "back_info",
            asyncHttpInterface = this
        )
    }
    private var mHolderZ: MoreImageLoadingHolder? = null
    /**
     * The checks run in order: image URL, start date, then the view-level check. qixain_stime has
     * no input field and is set only by the OCR or saved-info replies. For example, an uploaded
     * image whose OCR gave no effective_start_time fails here with a toast and sends nothing. The
     * field text is read only after every check passes.
     */
    private fun isEnableUp(): Boolean {
        business_license = mHolderZ?.getImageFileUrl()
        if (business_license.isNullOrEmpty()) {
            UIUtils.showToastSafe("请上传营业执照图片")
            return false
        }
        if (qixain_stime.isNullOrEmpty()) {
            UIUtils.showToastSafe("未识别到营业执照有效期，请重新上传营业执照图片")
            return false
        }
        if (!binding.root.isEnableUp { UIUtils.showToastSafe(it) }) {
            return false
        }
        company_name = binding.detName.dealerText
        creditCode = binding.detNumber.dealerText
        legalPerson = binding.detFr.dealerText
        businessAddress = binding.detAddress.dealerText
        qixain_etime = binding.detTime.dealerText
        return true
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr();
    }
    override fun on2Start(url: String) {
        dialog?.show()
    }
    override fun on2Finish(url: String) {
        super.on2Finish(url)
        dialog?.dismiss()
    }

    /**
     * For the OCR tag the holder's image is cleared before the base class makes its decision.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, vararg obj_arr: Any?): Boolean {
        if (url == "ocr_z") {
            mHolderZ?.clear()
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {
        when (url) {
            "ocr_z" -> {
                // If parsing gives null, the branch returns and leaves the fields and qixain_stime
                // unchanged.
                val fromJson = GsonUtils.fromJson(jsonObject.optJSONObject("data"), ZyhYyzzInfo::class.java) ?: return
                qixain_stime = fromJson.effective_start_time
                binding.detName.dealerText = fromJson.companyName
                binding.detNumber.dealerText = fromJson.creditCode
                binding.detFr.dealerText = fromJson.legalPerson
                binding.detAddress.dealerText = fromJson.businessAddress
                // The end date goes into the visible field, while the start date is kept only in
                // qixain_stime.
                binding.detTime.dealerText = fromJson.effective_end_time
            }
            "kf" -> {
                kfInfo = GsonUtils.fromJson(jsonObject.optJSONObject("data"), ZyhKfxgInfo::class.java)
            }
            "back_info" -> {
                val fromJson = GsonUtils.fromJson(jsonObject.optJSONObject("data"), ZyhBackInfo::class.java) ?: return
                // The stored licence and start date are passed through isEmptyReturnNull before
                // they reach the holder and qixain_stime.
                mHolderZ?.setImageUrl(fromJson.business_license.isEmptyReturnNull())
                binding.detName.dealerText = fromJson.company_name
                binding.detNumber.dealerText = fromJson.creditCode
                binding.detFr.dealerText = fromJson.legalPerson
                binding.detAddress.dealerText = fromJson.businessAddress
                binding.detTime.dealerText = fromJson.qixain_etime
                qixain_stime= fromJson.qixain_stime.isEmptyReturnNull()
            }
            "submit" -> {
                // After a successful submit it opens the next step with the same zhue_code_type
                // and needToBack, then closes this page.
                dialog?.dismiss()
                ZyhQyAuth2Activity.goHere(zhue_code_type,needToBack=needToBack)
                finish()
            }
        }
    }

    val zhue_code_type by lazy { intent.getStringExtra("zhue_code_type") ?: "2" }
    val onlyShow by lazy { intent.getBooleanExtra("onlyShow", false) }
    val needToBack by lazy { intent.getStringExtra("needToBack") }
    /**
     * Only RESULT_OK results are forwarded, so a cancelled pick or capture never reaches the
     * holder.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            mHolderZ?.on2ActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        // This undoes the UIUtils.register call made in new_initView before the base teardown
        // runs.
        UIUtils.unregister(this)
        super.onDestroy()
    }
    /**
     * The page closes whenever a CloseZyhApply event is delivered to it.
     */
    fun onEvent(event: CloseZyhApply) {
        finish()
    }
}
