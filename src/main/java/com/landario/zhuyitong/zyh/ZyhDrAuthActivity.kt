/*
 * Runs the identity-card real-name verification screen. Two image holders collect the portrait
 * side and the emblem side of the card. Each photo is sent to OCR, and the recognised values fill
 * the form fields. On start the screen loads the agreement URL, the customer-service info and any
 * previously submitted data, and every response returns through on2Success keyed by a tag string.
 * Submitting needs the agreement box checked and isEnableUp to pass, because that check also
 * copies the form into the request fields. The photo picker result goes to whichever holder opened
 * the dialog.
 */
package com.landario.zhuyitong.zyh

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.renromex.lib.databinding.ActivityZyhAuthDrBinding
import com.renromex.lib.tool.GsonUtils
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.PigFormActivity
import com.landario.zhuyitong.base.cons.replaceTextColor
import com.landario.zhuyitong.base.cons.showMsg
import com.landario.zhuyitong.base.dao.ClickTextListener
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
import io.rong.eventbus.EventBus
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.changeEnable
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull
import tools.shenle.slbaseandroid.baseall.extensions.isEnableUp

class ZyhDrAuthActivity : BaseVbActivity<ActivityZyhAuthDrBinding>(), AsyncHttpInterface {
    private var mHolderZ: MoreImageLoadingHolder? = null
    private var mHolderF: MoreImageLoadingHolder? = null
    var kfInfo: ZyhKfxgInfo? = null
    /**
     * Set just before a holder opens its photo dialog; onActivityResult forwards the picker result
     * here, which is how the result reaches the front or the back holder.
     */
    private var currentPzHolder: MoreImageLoadingHolder? = null//当前选择图片的holder

    // 通过反射调用生成的 inflate 方法创建 ViewBinding
    override val binding: ActivityZyhAuthDrBinding by lazy {
        ActivityZyhAuthDrBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityZyhAuthDrBinding
    }

    override var pageChineseName: String = "猪易号实名认证页"
    override var pageAppId: String = "other"
    /**
     * Falls back to "1" when the extra is absent; the value is sent with the submit request and
     * passed on to ZyhApplyActivity.
     */
    val zhue_code_type by lazy {
        intent.getStringExtra("zhue_code_type") ?: "1"
    }
    val onlyShow by lazy {
        intent.getBooleanExtra("onlyShow", false)
    }
    val needToBack by lazy {
        intent.getStringExtra("needToBack")
    }

    override fun new_initView() {
        super.new_initView()
        // When a photo is ready, the callback starts OCR with type "1", so the response arrives
        // under the tag "ocr_z".
        mHolderZ = MoreImageLoadingHolder(
            16, 1
        ) { path ->
            ocr_SFZ(path, "1")
        }
        // In view-only mode no delete view is passed, so the loaded image cannot be removed.
        mHolderZ?.setShowImageView(binding.ivCardZ, if (!onlyShow) binding.ivCardZDel else null)
        mHolderF = MoreImageLoadingHolder(
            16, 1
        ) { path ->
            ocr_SFZ(path, "2")
        }
        mHolderF?.setShowImageView(binding.ivCardF, if (!onlyShow) binding.ivCardFDel else null)
        binding.tvXieyi.replaceTextColor(
            "《服务协议》",
            "同意《服务协议》",
            R.color.text_color_2,
            false,
            object : ClickTextListener {
                override fun onClick(v: View?, text: String?) {
                    // rule stays null until the "rule" response arrives, so a tap before then does
                    // nothing.
                    rule?.let {
                        PigFormActivity.goHere(it)
                    }
                }
            }
        )
        binding.llSubmit.visibility = if (onlyShow) View.GONE else View.VISIBLE
        binding.tvXieyi.setOnClickListener {
            binding.tvXieyi.isChecked = !binding.tvXieyi.isChecked
        }
        binding.rlCardZ.setOnClickListener {
            if (onlyShow) return@setOnClickListener
            // The tap is ignored while the delete icon is shown.
            if (binding.ivCardZDel.visibility == View.VISIBLE) return@setOnClickListener
            currentPzHolder = mHolderZ
            mHolderZ?.onShowPhotoDialog()
        }
        binding.rlCardF.setOnClickListener {
            if (onlyShow) return@setOnClickListener
            if (binding.ivCardFDel.visibility == View.VISIBLE) return@setOnClickListener
            currentPzHolder = mHolderF
            mHolderF?.onShowPhotoDialog()
        }
        binding.tvSubmit.setOnClickListener {
            if (!binding.tvXieyi.isChecked) {
                UIUtils.showToastSafe("请先同意《服务协议》")
                return@setOnClickListener
            }
            // isEnableUp also fills id_card_z, name, id_card_etime and the other fields read
            // below, so it must run before the params are built.
            if (!isEnableUp()) return@setOnClickListener
            loadhttp_post(
                this,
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
                callback = this
            )
        }
        binding.ivKf.setOnClickListener {
            // Does nothing until the "kf" response has set kfInfo with a phone number.
            kfInfo?.service_phone?.let { phone ->
                MyZYT.onToCallWindow(
                    mContext as Activity,
                    { MyZYT.on2Call(mContext as Context, phone) },
                    phone,
                    BaseMessageDialog.ORANGE
                )
            }
        }
        loadData()
        // Disables the form right away; the loads above are asynchronous, so their echoed data
        // arrives after this.
        if (onlyShow) binding.llM.changeEnable()
    }

    /**
     * Checks run in order: front URL, back URL, validity start, then each field's own rule, whose
     * message is shown as a toast. id_card_stime is only set by the back-side OCR or by the echoed
     * data, so typing in the fields alone cannot pass. The holder URLs are stored even when a
     * check fails, but the text fields are copied only after every check passes.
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
        if (id_card_stime.isNullOrEmpty()) {
            UIUtils.showToastSafe("未识别到身份证有效期，请重新上传身份证国徽面照片")
            return false
        }
        if (!binding.root.isEnableUp {
                UIUtils.showToastSafe(it)
            }) return false
        name = binding.detName.dealerText
        sex = binding.detSex.dealerText
        birthday = binding.detBirthday.dealerText
        address = binding.detAddress.dealerText
        id_card_etime = binding.detTime.dealerText
        return true
    }

    private fun loadData() {
        // The three requests are independent; each tag routes its response to its own branch in
        // on2Success.
        loadhttp_get(this, "规则地址", String.format(URLDataNew.RULE_URL, "1453"), null, "rule", callback = this)
        loadhttp_get(this, "获取客服信息", URLDataNew.GET_ZYH_KF_INFO, null, "kf", callback = this)
        loadhttp_get(this, "实名认证，营业执照，委托书信息接口", URLDataNew.GET_ZHUE_CODE_INFO, null, "back_info", callback = this)
    }

    /**
     * ocr识别身份证信息接口
     */
    private fun ocr_SFZ(path: String?, type: String) {
        // Type "1" maps to the tag "ocr_z"; any other value maps to "ocr_f".
        loadhttp_post(
            this,
            "ocr识别身份证接口",
            URLDataNew.OCR_SFZ,
            RequestParams().apply {
                put("id_card", path)//身份证照片
                put("id_card_type", type)//身份证类型：1人像面；2国徽面
            },
            if (type == "1") {
                "ocr_z"
            } else {
                "ocr_f"
            },
            callback = this
        )
    }

    var rule: String? = null
    var name: String? = null
    var sex: String? = null
    var birthday: String? = null
    var address: String? = null
    var id_card_z: String? = null
    var id_card_f: String? = null

    //有效期起，有效期止
    var id_card_stime: String? = null
    /**
     * Unlike the start date, this is re-read from detTime at submit, so edits to that field are
     * what get sent.
     */
    var id_card_etime: String? = null

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun is0tiao(jsonObject: JSONObject, url: String, vararg obj_arr: Any?): Boolean {
        // For an OCR tag, the matching holder is cleared before the base handling runs, so the
        // uploaded photo is dropped along with the response.
        if (url == "ocr_z") {
            mHolderZ?.clear()
        } else if (url == "ocr_f") {
            mHolderF?.clear()
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        // Pairs with on2Start, which shows the same dialog for each request.
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {
        when (url) {
            "rule" -> {
                jsonObject.optJSONObject("data")?.let {
                    rule = it.optString("url")
                }
            }

            "kf" -> {
                kfInfo = GsonUtils.fromJson(
                    jsonObject.optJSONObject("data"),
                    ZyhKfxgInfo::class.java
                )
            }

            "ocr_f" -> {
                // Only start_time is kept in a field. end_time goes into the visible field and is
                // read back from it at submit. A null data object or a null back value leaves
                // everything unchanged.
                GsonUtils.fromJson(jsonObject.optJSONObject("data"), OcrSfzInfo::class.java)?.let {
                    it.back?.let {
                        id_card_stime = it.start_time
                        binding.detTime.dealerText = it.end_time
                    }
                }
            }

            "ocr_z" -> {
                // The recognised name, sex, birth date and address overwrite whatever the user
                // typed; a null face result changes nothing.
                GsonUtils.fromJson(jsonObject.optJSONObject("data"), OcrSfzInfo::class.java)?.let {
                    it.face?.let {
                        binding.detName.dealerText = it.name
                        binding.detSex.dealerText = it.sex
                        binding.detBirthday.dealerText = it.birthDate
                        binding.detAddress.dealerText = it.address
                    }
                }
            }

            "back_info" -> {
                //回显已提交的认证信息
                GsonUtils.fromJson(jsonObject.optJSONObject("data"), ZyhBackInfo::class.java)?.let {
                    // Restores both photos and the start date from the saved record, so a record
                    // that was already verified can be resubmitted without redoing the back-side
                    // OCR.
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

            "submit" -> {
                dialog?.dismiss()
                showMsg(jsonObject)
                // The CloseZyhApply event is posted before any navigation. Unless needToBack is
                // "1", the apply screen is opened with the same type. This activity finishes in
                // either case.
                EventBus.getDefault().post(CloseZyhApply())
                if (needToBack != "1") {
                    ZyhApplyActivity.goHere(zhue_code_type)
                }
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick is not forwarded, so the holder keeps its current image.
        if (resultCode == RESULT_OK) {
            currentPzHolder?.on2ActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * @param zhue_code_type 认证类型
         * @param onlyShow 进来是否是只查看的，不可编辑
         * @param needToBack 为"1"时提交成功后直接返回，否则跳转到申请页
         */
        fun goHere(
            zhue_code_type: String,
            onlyShow: Boolean? = false,
            needToBack: String? = null
        ) {
            // If onlyShow is passed as null, it is stored in the bundle as null, and
            // getBooleanExtra then reads it back as its default, false.
            UIUtils.startActivity(
                ZyhDrAuthActivity::class.java,
                bundleOf(
                    "zhue_code_type" to zhue_code_type,
                    "onlyShow" to onlyShow,
                    "needToBack" to needToBack,
                )
            )
        }
    }
}
