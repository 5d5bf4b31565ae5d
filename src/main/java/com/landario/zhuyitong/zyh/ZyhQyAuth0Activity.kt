/*
 * Runs an identity-card verification screen: the user adds front and back card photos, each photo
 * goes to an OCR request, and the recognized fields fill the form before it is submitted. Two
 * image holders own the front and back images, and currentPzHolder records which one opened the
 * photo dialog so onActivityResult can hand the result back to it. Every request carries a string
 * tag ("ocr_z", "ocr_f", "submit", "kf", "back_info"), and on2Success and is0tiao branch on that
 * tag. With onlyShow set, the form is disabled and the submit bar is hidden.
 */
package com.landario.zhuyitong.zyh

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.renromex.lib.databinding.ActivityZyhAuth0Binding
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
import com.landario.zhuyitong.zyh.bean.OcrSfzInfo
import com.landario.zhuyitong.zyh.bean.ZyhBackInfo
import com.landario.zhuyitong.zyh.bean.ZyhKfxgInfo
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.changeEnable
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull
import tools.shenle.slbaseandroid.baseall.extensions.isEnableUp

class ZyhQyAuth0Activity : BaseVbActivity<ActivityZyhAuth0Binding>(), AsyncHttpInterface {
    override val binding by lazy { ActivityZyhAuth0Binding.inflate(layoutInflater) }
    override var pageChineseName: String = "猪易号实名认证页"

    override var pageAppId: String = "other"

    /**
     * Passed on unchanged to ZyhQyAuth1Activity after a successful submit.
     */
    val needToBack by lazy {
        intent.getStringExtra("needToBack")
    }
    /**
     * Falls back to TYPE_QY when the extra is absent; it is sent with the submit request and
     * forwarded to the next screen.
     */
    val zhue_code_type by lazy {
        intent.getStringExtra("zhue_code_type") ?: TYPE_QY
    }

    val onlyShow by lazy {
        intent.getBooleanExtra("onlyShow", false)
    }

    companion object {
        const val TYPE_DR = "1" //代入
        const val TYPE_QY = "2" //所属企业管理者本人
        const val TYPE_PP = "3" //品牌
        const val TYPE_TYDR = "4" //学校体育俱乐部代入

        /**
         * A null onlyShow reaches the bundle as null, and getBooleanExtra then yields its default
         * of false.
         */
        fun goHere(zhue_code_type: String, onlyShow: Boolean? = false, needToBack: String? = null) {
            UIUtils.startActivity(
                ZyhQyAuth0Activity::class.java,
                bundleOf("zhue_code_type" to zhue_code_type, "onlyShow" to onlyShow, "needToBack" to needToBack)
            )
        }
    }

    override fun new_initView() {
        super.new_initView()

        // Registration lets onEvent(CloseZyhApply) reach this screen; onDestroy undoes it.
        UIUtils.register(this)

        // The lambda receives the holder's image value and posts it for front-side OCR (type "1"),
        // tagging the response "ocr_z" so on2Success fills name, sex, birthday and address.
        mHolderZ =
            MoreImageLoadingHolder(16, 1, { idCard: String? ->
                loadhttp_post(
                    "ocr识别身份证接口",
                    URLDataNew.OCR_SFZ,
                    RequestParams().apply {
                        put("id_card", idCard)
                        put("id_card_type", "1")//身份证正面
                    },
                    "ocr_z",
                    asyncHttpInterface = this
                )
            }).apply {
                // In read-only mode no delete view is passed, so the image cannot be removed.
                setShowImageView(binding.ivCardZ, if (onlyShow) null else binding.ivCardZDel)
            }
        mHolderF =
            MoreImageLoadingHolder(16, 1) { idCard: String? ->
                loadhttp_post(
                    "ocr识别身份证接口",
                    URLDataNew.OCR_SFZ,
                    RequestParams().apply {
                        put("id_card", idCard)
                        put("id_card_type", "2")//身份证背面
                    },
                    "ocr_f",
                    asyncHttpInterface = this
                )
            }.apply {
                setShowImageView(binding.ivCardF, if (onlyShow) null else binding.ivCardFDel)
            }

        // Taps do nothing in read-only mode or while the delete icon is showing.
        binding.rlCardZ.setOnClickListener {
            if (onlyShow) return@setOnClickListener
            if (binding.ivCardZDel.isVisible) return@setOnClickListener
            // Set before opening the dialog so the later onActivityResult reaches the front holder
            // and not the back one.
            currentPzHolder = mHolderZ
            mHolderZ!!.onShowPhotoDialog()
        }
        binding.rlCardF.setOnClickListener {
            if (onlyShow) return@setOnClickListener
            if (binding.ivCardFDel.isVisible) return@setOnClickListener
            currentPzHolder = mHolderF
            mHolderF!!.onShowPhotoDialog()
        }

        binding.llSubmit.visibility = if (onlyShow) View.GONE else View.VISIBLE
        binding.tvSubmit.setOnClickListener {
            // isEnableUp also copies the form values into the fields read below, so it must run
            // before the params are built.
            if (!isEnableUp()) return@setOnClickListener
            loadhttp_post(
                "提交实名认证",
                URLDataNew.SUBMIT_SFZ_INFO,
                RequestParams().apply {
                    put("id_card_z", id_card_z)
                    put("id_card_f", id_card_f)
                    put("name", name)
                    put("sex", sex)
                    put("birthday", birthday)
                    put("address", address)
                    put("id_card_stime", id_card_stime)
                    put("id_card_etime", id_card_etime)
                    put("zhue_code_type", zhue_code_type)
                },
                "submit",
                asyncHttpInterface = this
            )
        }

        // Does nothing until the "kf" response has set kfInfo with a service phone.
        binding.ivKf.setOnClickListener {
            kfInfo?.service_phone?.let { phone ->
                MyZYT.onToCallWindow(
                    mContext,
                    {
                        MyZYT.on2Call(mContext, phone)
                    },
                    phone,
                    BaseMessageDialog.ORANGE
                )
            }
        }

        loadData()

        // Runs after all listeners are attached, disabling the whole form container for read-only
        // viewing.
        if (onlyShow) {
            binding.llM.changeEnable()
        }
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    fun onEvent(e: CloseZyhApply) {
        finish()
    }

    private var mHolderZ: MoreImageLoadingHolder? = null
    private var mHolderF: MoreImageLoadingHolder? = null
    /**
     * The holder that opened the most recent photo dialog; null until either card area is tapped.
     */
    private var currentPzHolder: MoreImageLoadingHolder? = null

    //客服信息
    var kfInfo: ZyhKfxgInfo? = null

    /**
     * Both GETs start together, so "kf" and "back_info" may arrive in either order.
     */
    private fun loadData() {
        loadhttp_get("获取客服信息", URLDataNew.GET_ZYH_KF_INFO, null, "kf", asyncHttpInterface = this)
        loadhttp_get("实名认证，营业执照，委托书信息接口", URLDataNew.GET_ZHUE_CODE_INFO, null, "back_info", asyncHttpInterface = this)
    }

    /**
     * Submit values; id_card_stime is filled only by back-side OCR or saved data, never from an
     * input field.
     */
    var id_card_z: String? = null
    var id_card_f: String? = null
    var name: String? = null
    var sex: String? = null
    var birthday: String? = null
    var address: String? = null
    var id_card_stime: String? = null
    var id_card_etime: String? = null

    /**
     * Checks run in a fixed order and return false at the first failure, front image, back image,
     * start date, then the generic field validation; only after all pass are the form texts copied
     * into the fields.
     */
    private fun isEnableUp(): Boolean {
        id_card_z = mHolderZ?.imageFileUrl
        id_card_f = mHolderF?.imageFileUrl
        if (id_card_z.isNullOrEmpty()) {
            UIUtils.showToastSafe("请上传身份证人像面照片")
            return false
        }
        if (id_card_f.isNullOrEmpty()) {
            UIUtils.showToastSafe("请上传身份证国徽面照片")
            return false
        }
        // No input holds the start date, so the only remedy is a new back-side photo, which reruns
        // OCR.
        if (id_card_stime.isNullOrEmpty()) {
            UIUtils.showToastSafe("未识别到身份证有效期，请重新上传身份证国徽面照片")
            return false
        }
        // Validates the views under the root layout and shows each reported message as a toast.
        if (!binding.root.isEnableUp { UIUtils.showToastSafe(it) }) return false

        name = binding.detName.dealerText
        sex = binding.detSex.dealerText
        birthday = binding.detBirthday.dealerText
        address = binding.detAddress.dealerText
        id_card_etime = binding.detTime.dealerText

        return true
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        // Shown for every request; on2Finish dismisses it.
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        dialog?.dismiss()
    }

    /**
     * For OCR requests, this hook clears the matching holder's image before deferring to the base
     * handling, so the user must pick the photo again.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, vararg obj: Any?): Boolean {
        if (url == "ocr_z")
            mHolderZ?.clear()
        else if (url == "ocr_f")
            mHolderF?.clear()
        return super.is0tiao(jsonObject, url, obj)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj: Any?) {

        // After a successful submit, opens the next step with the same type and needToBack, then
        // closes this screen.
        if (url == "submit") {
            dialog?.dismiss()
            ZyhQyAuth1Activity.goHere(zhue_code_type, needToBack = needToBack)
            finish()
        } else if (url == "kf") {//客服信息
            kfInfo = GsonUtils.fromJson(jsonObject.optJSONObject("data"), ZyhKfxgInfo::class.java)
        } else if (url == "ocr_f")
            // Back side: the start date is kept only in id_card_stime, while the end date is shown
            // in detTime, where isEnableUp later reads it.
            GsonUtils.fromJson(jsonObject.optJSONObject("data"), OcrSfzInfo::class.java)?.back?.let {
                id_card_stime = it.start_time
                binding.detTime.dealerText = it.end_time
            }
        else if (url == "ocr_z")
            // Front side: overwrites the four personal fields with the recognized values.
            GsonUtils.fromJson(jsonObject.optJSONObject("data"), OcrSfzInfo::class.java)?.face?.let {
                binding.detName.dealerText = it.name
                binding.detSex.dealerText = it.sex
                binding.detBirthday.dealerText = it.birthDate
                binding.detAddress.dealerText = it.address
            }
        else if (url == "back_info")
            // Prefills from earlier saved data; the image URLs and start date go through
            // isEmptyReturnNull, so an empty string is stored as null, and with no start date the
            // check in isEnableUp still asks for a new back photo.
            GsonUtils.fromJson(jsonObject.optJSONObject("data"), ZyhBackInfo::class.java)?.let {
                mHolderZ?.setImageUrl(it.id_card_z.isEmptyReturnNull())
                mHolderF?.setImageUrl(it.id_card_f.isEmptyReturnNull())
                binding.detName.dealerText = it.name
                binding.detSex.dealerText = it.sex
                binding.detBirthday.dealerText = it.birthday
                binding.detAddress.dealerText = it.address
                id_card_stime = it.id_card_stime.isEmptyReturnNull()
                binding.detTime.dealerText = it.id_card_etime
            }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are forwarded, and only to the holder that opened the dialog;
        // cancelled results are dropped.
        if (resultCode == Activity.RESULT_OK) {
            currentPzHolder?.on2ActivityResult(requestCode, resultCode, data)
        }
    }
}
