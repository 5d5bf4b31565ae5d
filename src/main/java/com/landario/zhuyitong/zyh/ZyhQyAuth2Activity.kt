/*
 * An Android screen for uploading one authorization-letter image and submitting its URL. On start
 * it sets up a single-image holder and the click handlers, then fires two GET requests. Their tags
 * ("kf" and "back_info") route each response in on2Success: the first fills kfInfo for the call
 * and template buttons, and the second preloads any image already on record. Submit copies the
 * holder's uploaded URL into empower, posts it with zhue_code_type, and then broadcasts
 * CloseZyhApply, may open the pay-info screen, and finishes. Photos the user picks come back
 * through onActivityResult to the holder, and onlyShow hides submit and blocks picking.
 */
package com.landario.zhuyitong.zyh

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.renromex.lib.databinding.ActivityZyhAuth2Binding
import com.renromex.lib.tool.GsonUtils
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zyh.bean.CloseZyhApply
import com.landario.zhuyitong.zyh.bean.ZyhBackInfo
import com.landario.zhuyitong.zyh.bean.ZyhKfxgInfo
import com.landario.zhuyitong.zysc.data.URLDataNew
import io.rong.eventbus.EventBus
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull

class ZyhQyAuth2Activity : BaseVbActivity<ActivityZyhAuth2Binding>(), AsyncHttpInterface {

    override val binding by lazy { ActivityZyhAuth2Binding.inflate(layoutInflater) }

    override var pageChineseName = "猪易号委托授权上传页"

    override var pageAppId = "other"

    val onlyShow by lazy { intent.getBooleanExtra("onlyShow", false) }

    var kfInfo: ZyhKfxgInfo? = null

    var empower: String? = null

    private var mHolderZ: MoreImageLoadingHolder? = null

    val needToBack by lazy { intent.getStringExtra("needToBack") }

    /**
     * Defaults to "2" when the extra is missing. It is sent with the submit request and passed on
     * to ZyhPayInfoActivity.
     */
    val zhue_code_type by lazy { intent.getStringExtra("zhue_code_type")  ?: "2" }

    override fun new_initView() {
        super.new_initView()
        // The holder is built only once. In onlyShow mode it gets no delete view, so the shown
        // image cannot be removed.
        if (mHolderZ == null) {
            mHolderZ = MoreImageLoadingHolder(16, 1).apply {
                setShowImageView(
                    binding.ivCardZ,
                    if (onlyShow) null else binding.ivCardZDel
                )
            }
        }

        binding.rlCardZ.setOnClickListener {
            if (onlyShow) return@setOnClickListener
            // While the delete icon is showing, tapping the card does nothing. The photo dialog
            // opens only when that icon is hidden.
            if (binding.ivCardZDel.visibility == View.VISIBLE) return@setOnClickListener
            mHolderZ!!.onShowPhotoDialog()
        }

        binding.apply {
            llSubmit.isVisible = !onlyShow
            tvSubmit.setOnClickListener {
                // isEnableUp also writes empower, so it has to run before the params below read
                // that field.
                if (!isEnableUp()) return@setOnClickListener
                loadhttp_post(
                    "提交营业执照", URLDataNew.SUBMIT_WTS, RequestParams().apply {
                        put("empower", empower)
                        put("zhue_code_type", zhue_code_type)
                    }, "submit", null, null, false, this@ZyhQyAuth2Activity
                )
            }
            ivKf.setOnClickListener {
                // Does nothing until the "kf" response has set kfInfo, and also does nothing if
                // that info has no service_phone.
                kfInfo?.service_phone?.let { phone ->
                    MyZYT.onToCallWindow(
                        mContext as Activity,
                        { MyZYT.on2Call(mContext, phone) },
                        phone,
                        BaseMessageDialog.ORANGE
                    )
                }
            }

            llDown.setOnClickListener {
                // This shares the template link held in kfInfo.empower, not the activity's own
                // empower field, which holds the user's upload.
                kfInfo?.empower?.let {
                    MyZYT.showShareAndFzlj(this@ZyhQyAuth2Activity, it,
                        "授权模板","授权模板",null)
                }
            }
        }


        loadData()
    }


    /*
       KF =获取授权委托书信息

        URLDataNew.GET_ZYH_KF_INFO

       back_info =实名认证，营业执照，委托书信息接口

        URLDataNew.GET_ZHUE_CODE_INFO
     */

    private fun loadData() {
        // The two requests are independent and their responses may arrive in either order. Each
        // response is handled by its tag.
        loadhttp_get("获取授权委托书信息", URLDataNew.GET_ZYH_KF_INFO, null, "kf", null, null, false, this)
        loadhttp_get("实名认证，营业执照，委托书信息接口", URLDataNew.GET_ZHUE_CODE_INFO, null, "back_info", null, null, false, this)
    }


    private fun isEnableUp(): Boolean {
        // A null holder gives a null URL, which fails the check just like an empty string does.
        // The field keeps whatever value was read here.
        empower = mHolderZ?.imageFileUrl
        if (empower.isNullOrEmpty()) {
            UIUtils.showToastSafe("请上传委托书")
            return false
        }
        return true
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<out Any>?): Boolean {
        // For a response tagged "ocr_z", the holder's image is cleared before the base class
        // handles the response.
        if (url == "ocr_z") {
            mHolderZ?.clear()
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    override fun on2Success(
        url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?
    ) {
        when (url) {
            "kf" -> {
                kfInfo = GsonUtils.fromJson(jsonObject.optJSONObject("data"), ZyhKfxgInfo::class.java)
            }
            "back_info" -> {
                GsonUtils.fromJson(jsonObject.optJSONObject("data"), ZyhBackInfo::class.java)?.apply {
                    mHolderZ?.setImageUrl(empower.isEmptyReturnNull())
                }
            }
            "submit" -> {
                // Dismissing the dialog here means it is not left attached when finish() runs
                // below.
                dialog?.dismiss()
                EventBus.getDefault().post(CloseZyhApply())
                // When needToBack is "1", the screen just closes. Any other value, including null,
                // opens the pay-info screen first.
                if (needToBack != "1"){
                    ZyhPayInfoActivity.goHere(zhue_code_type)
                }
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results reach the holder, so a cancelled pick leaves the current image
        // as it was.
        if (resultCode == RESULT_OK) {
            mHolderZ?.on2ActivityResult(requestCode, resultCode, data)
        }
    }


    companion object {

        /**
         * A null onlyShow is stored as a null extra, and getBooleanExtra reads it back as false.
         */
        fun goHere(
            zhue_code_type: String,
            onlyShow: Boolean? = false,
            needToBack:String? = null
        ) {
            UIUtils.startActivity(
                ZyhQyAuth2Activity::class.java,
                bundleOf("zhue_code_type" to zhue_code_type, "onlyShow" to onlyShow, "needToBack" to needToBack)
            )
        }
    }
}
