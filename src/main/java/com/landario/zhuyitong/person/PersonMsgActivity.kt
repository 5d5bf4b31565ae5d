/*
 * Lets the signed-in user view and edit their profile: the cached name and photo come from the
 * "login" SharedPreferences, and the rest is fetched from the shop user-info endpoint. Every
 * request is started with a string tag and this activity as the callback, so all responses arrive
 * in on2Success and are routed by that tag. A "user_info" response stores the parsed ZYSCUserInfo
 * in info and fills the labels. An "editIntro" or "editBackgroundImg" success fetches the info
 * again and broadcasts PersonInfoChange on EventBus. Photo and holder results come back through
 * onActivityResult, and background-image results come back through requestBgLauncher.
 */
package com.landario.zhuyitong.person

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.renromex.lib.databinding.ActivityPersonMsgBinding
import com.renromex.lib.databinding.LayoutEditDescBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.bean.UserAllDataInfo
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.holder.SingleImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.ChangePasswordActivity
import com.landario.zhuyitong.person.bean.ZYSCUserInfo
import com.landario.zhuyitong.holder.SetDateHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.zysc.ZYSCUpImgActivity
import com.landario.zhuyitong.zysc.data.URLDataNew
import io.rong.eventbus.EventBus
import org.json.JSONObject

/**
 * Implements AsyncHttpInterface so that this instance receives the start, success and failure
 * callbacks for every request it issues.
 */
class PersonMsgActivity : BaseVbActivity<ActivityPersonMsgBinding>(), AsyncHttpInterface {
    // Inflated reflectively through the generated binding's static inflate method
    override val binding: ActivityPersonMsgBinding by lazy {
        ActivityPersonMsgBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityPersonMsgBinding
    }
    /**
     * Inflated on the first description tap and reused afterwards, so the character-counter
     * listener is attached only once.
     */
    var editDescBinding: LayoutEditDescBinding? = null
    private var spf: SharedPreferences? = null
    private var imgUrl: String? = null
    private var name: String? = null
    private var mHolder: MoreImageLoadingHolder? = null
    private var sdh: SetDateHolder? = null
    /**
     * Stays null until the first "user_info" success, so the intro dialog opens empty with the
     * "个人介绍" title if it is tapped before then.
     */
    var info: ZYSCUserInfo? = null

    override fun onDestroy() {
        super.onDestroy()
        // Drops the dialog binding so the view tree is not kept after the activity is destroyed.
        editDescBinding = null
    }

    override var pageChineseName: String = "修改资料"
    override var pageAppId: String = "comment"
    override fun new_initView() {
        // Missing "uname" or "photo" entries fall back to an empty string.
        spf = getSharedPreferences("login", MODE_PRIVATE)
        name = spf!!.getString("uname", "")
        imgUrl = spf!!.getString("photo", "")
        // Runs before getInfo, so the form view is already in flData while the network request is
        // pending.
        init()
        binding.tvUsername.setText(name)
        loadImage(
            imgUrl,
            binding.ivPhoto,
            CenterCrop()
        )
        binding.photoLayout.setOnClickListener {
            // Created lazily on the first tap and reused, with clear called before every dialog is
            // shown.
            if (mHolder == null) {
                mHolder = MoreImageLoadingHolder(12, 1)
                mHolder!!.setRequestCrop(true, 150, 150)
                mHolder!!.setShowImageView(binding.ivPhoto, null)
            }
            mHolder!!.clear()
            mHolder!!.onShowPhotoDialog()
        }
        binding.tvModify.setOnClickListener {
            ChangePasswordActivity.goHere(false)
        }
        binding.rlUserName.setOnClickListener {
            PersonModifyNameActivity.goHere()
        }
        binding.rlBgPic.setOnClickListener {
            ZYSCUpImgActivity.goHere(requestBgLauncher)
        }
        binding.rlDesc.setOnClickListener {
            if (editDescBinding == null) {
                val editDescBinding = LayoutEditDescBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, layoutInflater) as LayoutEditDescBinding
                this.editDescBinding = editDescBinding
                // Updates the counter on each edit; typing 12 characters shows "12/50".
                editDescBinding.etDesc.setTextAfterChange {
                    editDescBinding.tvNum.text = "${it.length}/50"
                }
            }
            // Refills the field from the latest server info each time the dialog opens, which
            // discards any unsent text.
            editDescBinding!!.etDesc.setText(info?.intro)
            editDescBinding!!.tvTitle.text =
                if (info?.daren == "2") "企业介绍" else if (info?.daren == "3") "品牌介绍" else "个人介绍"
            showTc(view = editDescBinding!!.root) { s ->
                val intro = editDescBinding!!.etDesc.text.toString()
                // A 51-character intro shows the toast and posts nothing, while exactly 50
                // characters are accepted.
                if (intro.length > 50) {
                    UIUtils.showToastSafe("介绍不能超过50个字")
                    return@showTc
                }
                loadhttp_post(
                    "获取商城用户信息",
                    URLDataNew.EDIT_DESC,
                    RequestParams().apply {
                        put("intro", intro)
                    },
                    "editIntro",
                    asyncHttpInterface = this@PersonMsgActivity
                )
            }
        }
        // Labels that depend on server data are filled asynchronously once the "user_info"
        // response arrives.
        getInfo()
    }

    private fun getInfo() {
        loadhttp_get(
            "获取商城用户信息", URLDataNew.GET_SHOP_USER_INFO, null, "user_info",
            asyncHttpInterface = this
        )
    }

    private fun init() {
        sdh = SetDateHolder()
        sdh!!.setDialog(dialog)
        binding.flData.addView(sdh!!.rootView)
        // holder 显示空表单；holder 不加判断地读 rz_status，所以先给它设上。
        sdh!!.setData(UserAllDataInfo().apply { rz_status = "" })
    }

    /**
     * Results that are not RESULT_OK are ignored. Request code 100 resets the form with fresh
     * data. Otherwise the result goes to mHolder when paiZB equals 12, the same value passed to
     * its constructor, and to sdh in every other case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                //时间修改
                sdh?.setData(UserAllDataInfo().apply { rz_status = "" })
                return
            }
            if (SingleImageLoadingHolder.paiZB == 12) {
                mHolder?.on2ActivityResult(requestCode, resultCode, data)
                return
            }
            sdh?.on2ActivityResult(requestCode, resultCode, data)
        }
    }
    /**
     * Registered in a property initializer, so registration happens while the activity is being
     * constructed, before it is started, as the Activity Result API requires.
     */
    val requestBgLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                // The "request_code" string extra is sent as the bg_img value, and if the extra is
                // absent no request is made.
                val request_code = data?.getStringExtra("request_code")
                request_code?.let {
                    loadhttp_post(
                        "修改背景图",
                        URLDataNew.EDIT_DESC,
                        RequestParams().apply {
                            put("bg_img", it)
                        },
                        "editBackgroundImg",
                        asyncHttpInterface = this@PersonMsgActivity
                    )
                }
            }
        }

    override fun on2Start(url: String) {
    }

    /**
     * The url argument here is the tag given when the request was started, not the endpoint
     * address.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        when (url) {
            "user_info" -> {
                (GsonUtils.fromJson(
                    jsonObject.optJSONObject("data"),
                    ZYSCUserInfo::class.java
                ))?.let {
                    //已上传
                    binding.tvBgPic.text = if (it.bg_img.isNullOrEmpty()) "上传" else "已上传"
                    binding.tvDesc.text = it.intro
                    info = it
                    binding.tvDesc0.text =
                        if (info?.daren == "2") "企业介绍" else if (info?.daren == "3") "品牌介绍" else "个人介绍"
                    binding.tvDesc.hint =
                        "请输入${if (info?.daren == "2") "企业介绍" else if (info?.daren == "3") "品牌介绍" else "个人介绍"}"
                }
            }

            "editBackgroundImg", "editIntro" -> {
                // Fetches the info again to refresh the labels, and notifies EventBus subscribers
                // so other screens can update, before showing the server's "message".
                getInfo()
                EventBus.getDefault().post(PersonInfoChange())
                UIUtils.showToastSafe(jsonObject.optString("message"))
            }

            else -> {

            }
        }

    }

    override fun on2Failure(url: String) {
        // The same generic error is shown no matter which tagged request failed.
        UIUtils.showErr()
    }

    companion object {
        /**
         * Puts the flag under "is_init", defaulting to false, and starts the activity through
         * UIUtils.
         */
        fun goHere(is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(PersonMsgActivity::class.java, bundle)
        }
    }
}
