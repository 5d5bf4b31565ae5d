/*
 * Drives a one-tap phone-number login through the shared PhoneNumberAuthHelper, either as a
 * full-screen page or as a bottom dialog, and trades the resulting carrier token for an app login.
 * initPhoneAuto registers the token listener, picks configAuthPage or configAuthDialog to set
 * click handling, custom layouts and the UI config, and only then calls getLoginToken. On success,
 * getResultWithToken posts the token to the server and passes the parsed result to LoginDao. In
 * each configuration, a local isCheck flag is shared by the SDK click listener, which updates it
 * from checkbox events, and by the custom WeChat and QQ buttons, which read it to decide whether
 * the privacy prompt must come first.
 */
package com.landario.zhuyitong.base.help

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.renromex.lib.databinding.LayoutPhoneAutoLoginDialogCancelBinding
import com.renromex.lib.tool.GsonUtils
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.TestDemoActivity
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.showPrivacyTc
import com.landario.zhuyitong.base.dao.ActivityLifecycleHelper
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.person.LoginActivity
import com.landario.zhuyitong.person.NomorlLoginActivity
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.getPx
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import org.json.JSONException
import org.json.JSONObject

/**
 * Starts one-tap login from any BaseNoScrollActivity: isDialog picks the bottom dialog
 * (configAuthDialog) over the full page (configAuthPage), and it also decides whether failures
 * finish this activity. loginDao receives third-party and final login results, isIndex is
 * forwarded to the server request, and closeCallback is only used by the dialog's close button.
 */
fun BaseNoScrollActivity.initPhoneAuto(
    isDialog: Boolean = false,
    loginDao: LoginDao,
    isIndex: Boolean = false,
    closeCallback: (() -> Unit)? = null,
) {
    // Nothing is set up and no page opens when the SDK was reported unavailable, so callers see no
    // callback at all in that case.
    if (!AppInstance.getInstance().phoneNumberAuthSdkAvailable) {
        return
    }
    // The helper is fetched with the application context, so the same instance is shared by every
    // caller; listener and configs set below replace whatever a previous call registered on it.
    val mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(
        AppInstance.getInstance() as Context,
        null
    )
    // Token callbacks may arrive more than once for one request: an intermediate code followed by
    // the final token, or a failure.
    mPhoneNumberAuthHelper.setAuthListener(object : TokenResultListener {
        override fun onTokenSuccess(s: String) {
            // dialog is the activity's own dialog shown right after getLoginToken; both callbacks
            // dismiss it, so it only covers the wait before the SDK answers.
            dialog?.dismiss()
            LogUtils.d("onTokenSuccess")
            try {
                val tokenRet: TokenRet = TokenRet.fromJson(s)
                // Per its log, code 600001 only means the authorization page came up; it is
                // logged, and the listener is kept so the later token result still arrives here.
                if ("600001" == tokenRet.code) {
                    LogUtils.d("唤起授权页成功：$s")
                }
                // Code 600000 carries the login token; the page stays open with its loading state
                // until getResultWithToken's request finishes and closes it.
                if ("600000" == tokenRet.code) {
                    LogUtils.d("获取token成功")
                    getResultWithToken(
                        loginDao,
                        this@initPhoneAuto,
                        mPhoneNumberAuthHelper,
                        tokenRet.token,
                        isIndex
                    )
                    // Clearing the listener after the token is handed off keeps further callbacks
                    // on the shared helper from starting a second server login from this activity.
                    mPhoneNumberAuthHelper.setAuthListener(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Every failure hides the loading state and closes the page; the code decides whether the
        // host activity is also finished or redirected.
        override fun onTokenFailed(s: String) {
            LogUtils.d("获取token失败：$s")
            dialog?.dismiss()
            mPhoneNumberAuthHelper.hideLoginLoading()
            try {
                val tokenRet: TokenRet? = TokenRet.fromJson(s)
                // 700000 is the code the click listeners log as the default back button; in page
                // mode the host activity exists only to show the page, so it is finished, while
                // dialog mode leaves the host alone.
                if ("700000" == tokenRet?.code) {
                    mPhoneNumberAuthHelper.quitLoginPage()
                    if (!isDialog) {
                        finish()
                    }
                } else {
                    mPhoneNumberAuthHelper.quitLoginPage()
                    // Any other failure in page mode falls back to LoginActivity, unless the host
                    // already is LoginActivity, which avoids opening it on top of itself.
                    if (this@initPhoneAuto !is LoginActivity && !isDialog) {
                        LoginActivity.goHere(null, true)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after the try block, so the page is closed and the listener cleared even when
            // TokenRet.fromJson throws on malformed input.
            mPhoneNumberAuthHelper.quitLoginPage()
            mPhoneNumberAuthHelper.setAuthListener(null)
        }
    })
    // Configuration must be registered before getLoginToken below, because that call opens the
    // page using whatever UI config and click listener the helper holds.
    if (isDialog) {
        configAuthDialog(mPhoneNumberAuthHelper, this, loginDao, closeCallback)
    } else {
        configAuthPage(mPhoneNumberAuthHelper, this, loginDao)
    }
    // 返回按钮交由接入方处理
    mPhoneNumberAuthHelper.userControlAuthPageCancel()
    // These switches apply to both modes and are set after the mode-specific UI config.
    mPhoneNumberAuthHelper.setAuthPageUseDayLight(true)
    mPhoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true)
    mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true)

    // Requests the token; 5000 is passed as the second argument, and results come back through the
    // listener set above, not as a return value.
    mPhoneNumberAuthHelper.getLoginToken(this, 5000)
    dialog?.show()
}

/**
 * Builds the custom view that configAuthPage and configAuthDialog register on the privacy-alert
 * popup; its cancel button closes only that popup, leaving the login page open.
 */
fun initCancelView(
    mContext: BaseNoScrollActivity,
    mPhoneNumberAuthHelper: PhoneNumberAuthHelper,
): View {
    val layoutInflater: LayoutInflater = (mContext as Activity).layoutInflater
    // The cancel button takes half of the screen width minus getDp(80): with a width of 1080 and
    // getDp(80) returning 240, it is (1080 - 240) / 2 = 420, matching the half-width agree button
    // set by setPrivacyAlertBtnWidth.
    val binding = LayoutPhoneAutoLoginDialogCancelBinding.inflate(layoutInflater)
    (binding.tvCancel.layoutParams as RelativeLayout.LayoutParams).width =
        (UIUtils.getScreenWidth() - getDp(80)) / 2
    // quitPrivacyPage dismisses the privacy alert only; the user returns to the login page with
    // the box still unchecked.
    binding.tvCancel.setOnClickListener {
        mPhoneNumberAuthHelper.quitPrivacyPage()
    }
    // Explicit RelativeLayout params are set because the inflated root has no parent yet; it spans
    // the full width and aligns left, opposite the agree button aligned to the parent's right.
    binding.root.layoutParams =
        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply {
                addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE)
            }
    return binding.root
}
/**
 * Configures the full-screen variant: every exit path both quits the login page and finishes
 * mContext, because the host activity has nothing else to show.
 */
fun configAuthPage(
    mPhoneNumberAuthHelper: PhoneNumberAuthHelper,
    mContext: BaseNoScrollActivity,
    loginDao: LoginDao,
) {
    // Shared by the UI click listener, which writes it on checkbox events, and by the WeChat and
    // QQ handlers, which read it; it starts false and only changes through code 700003.
    var isCheck = false

    //点击事件回调
    mPhoneNumberAuthHelper.setUIClickListener { code, _, data ->
        var jsonObj: JSONObject? = null
        // data becomes a JSONObject when non-empty, stays null when empty, and becomes an empty
        // object when it is not valid JSON, so optBoolean below then yields false.
        try {
            if (!TextUtils.isEmpty(data)) {
                jsonObj = JSONObject(data)
            }
        } catch (e: JSONException) {
            jsonObj = JSONObject()
        }

        // Codes are matched as strings; unlisted codes fall to the empty else and are ignored.
        when (code) {
            "700000" -> {
                LogUtils.d("点击了授权页默认返回按钮")
                // Default back button: the page is closed and so is the host activity.
                mPhoneNumberAuthHelper.quitLoginPage()
                mContext.finish()
            }

            "700001" -> {
                LogUtils.d("点击了授权页默认切换其他登录方式")
            }

            "700003" -> {
                // checkbox状态变化
                jsonObj?.let {
                    // optBoolean returns false when the key is missing, so an event without
                    // isChecked counts as unchecked.
                    val isChecked = it.optBoolean("isChecked")
                    LogUtils.d("checkbox状态变为" + isChecked)
                    isCheck = isChecked
                }
            }

            "700004" -> {
                // 点击协议
                LogUtils.d("点击协议，name: ${jsonObj!!.optString("name")}, url: ${jsonObj.optString("url")}")
            }

            "700010" -> {
                // 用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制
                LogUtils.d("用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制")
                // Because userControlAuthPageCancel was called in initPhoneAuto, the SDK reports
                // the back buttons here instead of closing itself, so this code must quit the page
                // and finish the host.
                mPhoneNumberAuthHelper.quitLoginPage()
                mContext.finish()
            }

            "700011" -> {
                // 用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制
                LogUtils.d("用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制")
                // Same handling for the hardware back key.
                mPhoneNumberAuthHelper.quitLoginPage()
                mContext.finish()
            }

            else -> {}
        }
    }
    //清除页面配置
    mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
    // These four removals clear custom views from a previous configuration on the shared helper,
    // so views from an earlier page or dialog do not carry into this one.
    mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
    mPhoneNumberAuthHelper.removePrivacyAuthRegisterViewConfig();
    mPhoneNumberAuthHelper.removePrivacyRegisterXmlConfig();
    // Only on API 26 (Build.VERSION_CODES.O) is the orientation BEHIND; all other versions get
    // SENSOR_PORTRAIT.
    val screenOrientation: Int =
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_BEHIND
        else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

    // Activity results seen by the auth page are forwarded to LoginDao, whose WeChat and QQ calls
    // are started from the buttons below.
    mPhoneNumberAuthHelper.setActivityResultListener { requestCode, resultCode, data ->
        loginDao.onActivityResult(requestCode, resultCode, data);
    }

    // 协议勾选框弹窗注册自定义布局
    mPhoneNumberAuthHelper.addPrivacyAuthRegistViewConfig(
        "cancel_dialog",
        AuthRegisterViewConfig.Builder()
            .setView(initCancelView(mContext, mPhoneNumberAuthHelper))
            .setRootViewId(2)
            .build()
    )

    //添加自定义控件
    val scale = UIUtils.getScreenHeight() / getDp(800).toFloat()
    // scale is screen height over getDp(800); if the height is 1.1 times getDp(800), scale is 1.1,
    // the logo's top margin is getDp(127) × 1.1 and the bottom block's margin is getDp(103) × 1.1,
    // both truncated by toInt.
    mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(
        AuthRegisterXmlConfig.Builder()
            .setLayout(R.layout.layout_phone_auto_login, object : AbstractPnsViewDelegate() {
                // Runs when the SDK inflates layout_phone_auto_login; findViewById here looks up
                // views inside that layout.
                override fun onViewCreated(view: View) {
                    val icView = findViewById(R.id.iv_logo)
                    (icView.layoutParams as RelativeLayout.LayoutParams).topMargin =
                        (getDp(127) * scale).toInt()
                    (findViewById(R.id.ll_other).layoutParams as RelativeLayout.LayoutParams).bottomMargin =
                        (getDp(103) * scale).toInt()
                    //自定义返回按钮动作
                    val backView = findViewById(com.sobot.chat.R.id.iv_back)
                    // Custom back arrow, needed because the SDK's own navigation bar is hidden in
                    // the config below.
                    backView.setOnClickListener {
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mContext.finish();
                    }

                    val nomorlLoginView = findViewById(R.id.ll_nomorl_login)
                    // Passes the host's intent extras to the normal login screen, then closes both
                    // the page and the host.
                    nomorlLoginView.setOnClickListener {
                        NomorlLoginActivity.goHere(mContext.intent.extras)
                        mPhoneNumberAuthHelper.quitLoginPage()
                        mContext.finish()
                    }
                    val messageLoginView = findViewById(R.id.ll_message_login)
                    // Opens LoginActivity unless the host already is one, then closes the page;
                    // unlike the other exits, the host activity is not finished here.
                    messageLoginView.setOnClickListener {
                        if (mContext !is LoginActivity) {
                            LoginActivity.goHere(null, true)
                        }
                        mPhoneNumberAuthHelper.quitLoginPage()
                    }
                    val weixinLoginView = findViewById(R.id.ll_weixin_login)
                    // With the box checked, WeChat login starts at once; otherwise the privacy
                    // prompt is shown on the latest tracked activity, and if there is none, the
                    // tap does nothing.
                    weixinLoginView.setOnClickListener {
                        if (isCheck) {
                            loginDao.on2WX()
                            mPhoneNumberAuthHelper.quitLoginPage()
                        } else {
                            // 未勾选协议时先弹出隐私弹窗，同意后勾选协议并登录
                            ActivityLifecycleHelper.latestActivity?.let { latestActivity ->
                                showPrivacyTc(latestActivity) {
                                    // On agreement, the SDK checkbox is ticked first so its state
                                    // matches the consent, then login starts and the page closes.
                                    mPhoneNumberAuthHelper.setProtocolChecked(true)
                                    loginDao.on2WX()
                                    mPhoneNumberAuthHelper.quitLoginPage()
                                }
                            }
                        }
                    }
                    val qqLoginView = findViewById(R.id.ll_qq_login)
                    // Same consent flow as the WeChat button, ending in loginDao.on2QQ.
                    qqLoginView.setOnClickListener {
                        if (isCheck) {
                            loginDao.on2QQ()
                            mPhoneNumberAuthHelper.quitLoginPage()
                        } else {
                            // 未勾选协议时先弹出隐私弹窗，同意后勾选协议并登录
                            ActivityLifecycleHelper.latestActivity?.let { latestActivity ->
                                showPrivacyTc(latestActivity) {
                                    mPhoneNumberAuthHelper.setProtocolChecked(true)
                                    loginDao.on2QQ()
                                    mPhoneNumberAuthHelper.quitLoginPage()
                                }
                            }
                        }
                    }
                }
            })
            .build()
    )

    // 号码栏位置按屏幕高度缩放
    val numberOffsetY = (308 * scale).toInt()
    // numberOffsetY is 308 × scale, and slogan and button sit 36 and 72 below it: with scale 1.1,
    // the number is at 338, the slogan at 374, the button at 410, and the privacy text at 44 from
    // the bottom.
    val baseBuilder = AuthUIConfig.Builder()

    // setPrivacyState reads isCheck while the builder runs, before any click, so it passes the
    // initial false. setPrivacyAlertIsNeedShow with IsNeedAutoLogin makes the SDK show its alert
    // when the login button is tapped unchecked, and continue after agreement.
    baseBuilder.setPrivacyBefore("同意")
        .setAppPrivacyOne("《隐私政策》", AppHttpHelper.bbs + "/source/plugin/zywx/rpc/template/privacy.htm")
        .setAppPrivacyTwo("《用户协议》", AppHttpHelper.bbs + "/source/plugin/zywx/rpc/xieyi.htm")
        .setAppPrivacyColor(
            UIUtils.getColor(R.color.text_color_1),
            UIUtils.getColor(R.color.text_color_8)
        )
        .setStatusBarColor(Color.TRANSPARENT).setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // 导航栏隐藏
        .setNavReturnHidden(true)
        .setNavHidden(true)
        .setLogoHidden(true)
        .setSwitchAccHidden(true)
        .setProtocolAction("com.aliqin.mytel.protocolWeb")
        .setPackageName(mContext.getPackageName())
        .setPrivacyState(isCheck)
        .setLogBtnToastHidden(true)
        .setSloganHidden(false)
        .setSloganTextColor(UIUtils.getColor(R.color.text_color_12))
        .setSloganTextSizeDp(12)
        .setSloganOffsetY(numberOffsetY + 36)
        .setNumFieldOffsetY(numberOffsetY)
        .setNumberSizeDp(24)
        .setNumberColor(UIUtils.getColor(R.color.text_color_1))
        .setNumberTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        // 登录按钮
        .setLogBtnText("一键登录/注册")
        .setLogBtnTextColor(Color.WHITE)
        .setLogBtnTextSizeDp(18)
        .setLogBtnHeight(50)
        .setLogBtnMarginLeftAndRight(29)
        .setLogBtnBackgroundPath("selector_base_red")
        .setLogBtnOffsetY(numberOffsetY + 72)
        .setProtocolGravity(Gravity.CENTER_VERTICAL)
        .setPrivacyTextSize(12)
        .setPrivacyMargin(26)
        .setPrivacyOffsetY_B((40 * scale).toInt())
        .setCheckedImgPath("check_y_yes")
        .setUncheckedImgPath("check_y_no")
        .setCheckboxHidden(false)
        .setAuthPageActIn("base_slide_right_in", "base_slide_remain")
        .setAuthPageActOut("base_slide_right_in", "base_slide_remain")
        .setVendorPrivacyPrefix("《")
        .setVendorPrivacySuffix("》")
        .setScreenOrientation(screenOrientation)
        // 协议勾选框弹窗设置
        .setPrivacyAlertIsNeedShow(true)
        .setPrivacyAlertCloseBtnShow(false)
        .setPrivacyAlertIsNeedAutoLogin(true)
        .setPrivacyAlertAlignment(Gravity.CENTER)
        .setTapPrivacyAlertMaskCloseAlert(false)
        .setPrivacyAlertMaskAlpha(0.1f)
        .setPrivacyAlertWidth(getPx(UIUtils.getScreenWidth() - getDp(80))) //弹窗宽度（像素）
        .setPrivacyAlertHeight(194) //弹窗高（像素）
        .setPrivacyAlertCornerRadiusArray(intArrayOf(10, 10, 10, 10))
        .setPrivacyAlertTitleContent("服务协议和隐私政策指引")
        .setPrivacyAlertTitleTextSize(16)
        .setPrivacyAlertTitleColor(UIUtils.getColor(R.color.text_color_1))
        .setPrivacyAlertContentTextSize(14)
        .setPrivacyAlertContentColor(UIUtils.getColor(R.color.text_color_8))
        .setPrivacyAlertContentBaseColor(UIUtils.getColor(R.color.text_color_1))
        .setPrivacyAlertContentHorizontalMargin(20)
        .setPrivacyAlertContentAlignment(Gravity.LEFT)
        .setPrivacyAlertContentVerticalMargin(13)
        .setPrivacyAlertBtnTextColor(UIUtils.getColor(R.color.text_color_8))
        .setPrivacyAlertBtnWidth(getPx(UIUtils.getScreenWidth() - getDp(80)) / 2)
        .setPrivacyAlertBtnHeigth(47)
        .setPrivacyAlertBtnBackgroundImgDrawable(ColorDrawable(Color.WHITE))
        .setPrivacyAlertBefore("进入下一步前，请先阅读")
        // 配置弹窗按钮文字描述
        .setPrivacyAlertBtnContent("同意并继续")
        .setPrivacyAlertBtnGrivaty(intArrayOf(RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT))
        .setPrivacyAlertBtnHorizontalMargin(0)
        .setPrivacyAlertBtnVerticalMargin(0)
        .setPrivacyAlertBtnGrivaty(intArrayOf(RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT))
    // The page reads this config when getLoginToken opens it in initPhoneAuto.
    mPhoneNumberAuthHelper.setAuthUIConfig(baseBuilder.create())
}

/**
 * 自定义授权弹窗
 */
fun configAuthDialog(
    mPhoneNumberAuthHelper: PhoneNumberAuthHelper,
    mContext: BaseNoScrollActivity,
    loginDao: LoginDao,
    closeCallback: (() -> Unit)?,
) {
    // Same role as in configAuthPage: written by checkbox events, read by the WeChat and QQ
    // buttons.
    var isCheck = false

    //点击事件回调
    mPhoneNumberAuthHelper.setUIClickListener { code, _, data ->
        var jsonObj: JSONObject? = null
        // Same parsing rules as configAuthPage: empty data leaves null, and invalid JSON gives an
        // empty object.
        try {
            if (!TextUtils.isEmpty(data)) {
                jsonObj = JSONObject(data)
            }
        } catch (e: JSONException) {
            jsonObj = JSONObject()
        }

        // Unlike the page variant, back events only quit the dialog and never finish mContext,
        // since the host is a normal screen that stays underneath.
        when (code) {
            "700000" -> {
                LogUtils.d("点击了授权页默认返回按钮")
                mPhoneNumberAuthHelper.quitLoginPage()
            }

            "700001" -> {
                LogUtils.d("点击了授权页默认切换其他登录方式")
            }

            "700003" -> {
                // checkbox状态变化
                jsonObj?.let {
                    val isChecked = it.optBoolean("isChecked")
                    LogUtils.d("checkbox状态变为" + isChecked)
                    isCheck = isChecked
                }
            }

            "700004" -> {
                // 点击协议
                LogUtils.d("点击协议，name: ${jsonObj!!.optString("name")}, url: ${jsonObj.optString("url")}")
            }

            "700010" -> {
                // 用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制
                LogUtils.d("用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制")
                mPhoneNumberAuthHelper.quitLoginPage()
            }

            "700011" -> {
                // 用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制
                LogUtils.d("用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制")
                mPhoneNumberAuthHelper.quitLoginPage()
            }

            else -> {}
        }
    }
    //清除页面配置
    mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
    mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
    mPhoneNumberAuthHelper.removePrivacyAuthRegisterViewConfig();
    mPhoneNumberAuthHelper.removePrivacyRegisterXmlConfig();
    val screenOrientation: Int =
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_BEHIND
        else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

    // Here the dialog is closed before the result is forwarded, so the host screen is on top when
    // LoginDao handles it.
    mPhoneNumberAuthHelper.setActivityResultListener { requestCode, resultCode, data ->
        mPhoneNumberAuthHelper.quitLoginPage()
        loginDao.onActivityResult(requestCode, resultCode, data);
    }

    // 协议勾选框弹窗注册自定义布局
    mPhoneNumberAuthHelper.addPrivacyAuthRegistViewConfig(
        "cancel_dialog",
        AuthRegisterViewConfig.Builder()
            .setView(initCancelView(mContext, mPhoneNumberAuthHelper))
            .setRootViewId(2)
            .build()
    )


    //添加自定义控件
    mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(
        AuthRegisterXmlConfig.Builder()
            .setLayout(R.layout.tc_phone_auto_login, object : AbstractPnsViewDelegate() {
                // Views come from tc_phone_auto_login; it has a close icon instead of the page
                // layout's back arrow, and no scaled margins.
                override fun onViewCreated(view: View) {
                    // closeCallback runs before the dialog quits, giving the caller a hook that no
                    // other exit path invokes.
                    findViewById(R.id.iv_close).setOnClickListener {
                        closeCallback?.invoke()
                        mPhoneNumberAuthHelper.quitLoginPage()
                    }
                    val nomorlLoginView = findViewById(R.id.ll_nomorl_login)
                    // Opens the normal login screen and closes the dialog, keeping the host
                    // activity.
                    nomorlLoginView.setOnClickListener {
                        NomorlLoginActivity.goHere(mContext.intent.extras)
                        mPhoneNumberAuthHelper.quitLoginPage()
                    }
                    val messageLoginView = findViewById(R.id.ll_message_login)
                    // Same as the page variant: LoginActivity is opened only when the host is not
                    // already one.
                    messageLoginView.setOnClickListener {
                        if (mContext !is LoginActivity) {
                            LoginActivity.goHere(null, true)
                        }
                        mPhoneNumberAuthHelper.quitLoginPage()
                    }
                    val weixinLoginView = findViewById(R.id.ll_weixin_login)
                    // Checked box starts WeChat login directly; otherwise consent comes first
                    // through showPrivacyTc, as on the page.
                    weixinLoginView.setOnClickListener {
                        if (isCheck) {
                            loginDao.on2WX()
                            mPhoneNumberAuthHelper.quitLoginPage()
                        } else {
                            // 未勾选协议时先弹出隐私弹窗，同意后勾选协议并登录
                            ActivityLifecycleHelper.latestActivity?.let { latestActivity ->
                                showPrivacyTc(latestActivity) {
                                    mPhoneNumberAuthHelper.setProtocolChecked(true)
                                    loginDao.on2WX()
                                    mPhoneNumberAuthHelper.quitLoginPage()
                                }
                            }
                        }
                    }
                    val qqLoginView = findViewById(R.id.ll_qq_login)
                    // QQ follows the same consent rule as WeChat.
                    qqLoginView.setOnClickListener {
                        if (isCheck) {
                            loginDao.on2QQ()
                            mPhoneNumberAuthHelper.quitLoginPage()
                        } else {
                            // 未勾选协议时先弹出隐私弹窗，同意后勾选协议并登录
                            ActivityLifecycleHelper.latestActivity?.let { latestActivity ->
                                showPrivacyTc(latestActivity) {
                                    mPhoneNumberAuthHelper.setProtocolChecked(true)
                                    loginDao.on2QQ()
                                    mPhoneNumberAuthHelper.quitLoginPage()
                                }
                            }
                        }
                    }
                }
            })
            .build()
    )

    // Offsets are fixed here instead of scaled, because they are measured inside a 400-high bottom
    // dialog: number at 35, slogan at 73, button at 107, which is the number offset plus 72, as on
    // the page.
    val baseBuilder = AuthUIConfig.Builder()

    baseBuilder.setPrivacyBefore("同意")
        .setAppPrivacyOne("《隐私政策》", AppHttpHelper.bbs + "/source/plugin/zywx/rpc/template/privacy.htm")
        .setAppPrivacyTwo("《用户协议》", AppHttpHelper.bbs + "/source/plugin/zywx/rpc/xieyi.htm")
        .setAppPrivacyColor(
            UIUtils.getColor(R.color.text_color_1),
            UIUtils.getColor(R.color.text_color_8)
        )
        .setStatusBarColor(Color.TRANSPARENT).setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // 导航栏隐藏
        .setNavReturnHidden(true)
        .setNavHidden(true)
        .setLogoHidden(true)
        .setSwitchAccHidden(true)
        .setProtocolAction("com.aliqin.mytel.protocolWeb")
        .setPackageName(mContext.getPackageName())
        .setDialogBottom(true)
        .setDialogHeight(400)
        .setPrivacyState(isCheck)
        .setLogBtnToastHidden(true)
        .setSloganHidden(false)
        .setSloganTextColor(UIUtils.getColor(R.color.text_color_12))
        .setSloganTextSizeDp(12)
        .setSloganOffsetY(73)
        .setNumFieldOffsetY(35)
        .setNumberSizeDp(24)
        .setNumberColor(UIUtils.getColor(R.color.text_color_1))
        .setNumberTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        // 登录按钮
        .setLogBtnText("一键登录/注册")
        .setLogBtnTextColor(Color.WHITE)
        .setLogBtnTextSizeDp(18)
        .setLogBtnHeight(50)
        .setLogBtnMarginLeftAndRight(29)
        .setLogBtnBackgroundPath("selector_base_red")
        .setLogBtnOffsetY(107)
        .setProtocolGravity(Gravity.CENTER_VERTICAL)
        .setPrivacyTextSize(12)
        .setPrivacyMargin(26)
        .setPrivacyOffsetY_B(26)
        .setCheckedImgPath("check_y_yes")
        .setUncheckedImgPath("check_y_no")
        .setCheckboxHidden(false)
        .setAuthPageActIn("push_bottom_in", "push_bottom_out")
        .setAuthPageActOut("push_bottom_in", "push_bottom_out")
        .setVendorPrivacyPrefix("《")
        .setVendorPrivacySuffix("》")
        .setScreenOrientation(screenOrientation)
        // 协议勾选框弹窗设置
        .setPrivacyAlertIsNeedShow(true)
        .setPrivacyAlertCloseBtnShow(false)
        .setPrivacyAlertIsNeedAutoLogin(true)
        .setPrivacyAlertAlignment(Gravity.CENTER)
        .setTapPrivacyAlertMaskCloseAlert(false)
        .setPrivacyAlertMaskAlpha(0.1f)
        .setPrivacyAlertWidth(getPx(UIUtils.getScreenWidth() - getDp(80))) //弹窗宽度（像素）
        .setPrivacyAlertHeight(194) //弹窗高（像素）
        .setPrivacyAlertCornerRadiusArray(intArrayOf(10, 10, 10, 10))
        .setPrivacyAlertTitleContent("服务协议和隐私政策指引")
        .setPrivacyAlertTitleTextSize(16)
        .setPrivacyAlertTitleColor(UIUtils.getColor(R.color.text_color_1))
        .setPrivacyAlertContentTextSize(14)
        .setPrivacyAlertContentColor(UIUtils.getColor(R.color.text_color_8))
        .setPrivacyAlertContentBaseColor(UIUtils.getColor(R.color.text_color_1))
        .setPrivacyAlertContentHorizontalMargin(20)
        .setPrivacyAlertContentAlignment(Gravity.LEFT)
        .setPrivacyAlertContentVerticalMargin(13)
        .setPrivacyAlertBtnTextColor(UIUtils.getColor(R.color.text_color_8))
        .setPrivacyAlertBtnWidth(getPx(UIUtils.getScreenWidth() - getDp(80)) / 2)
        .setPrivacyAlertBtnHeigth(47)
        .setPrivacyAlertBtnBackgroundImgDrawable(ColorDrawable(Color.WHITE))
        .setPrivacyAlertBefore("进入下一步前，请先阅读")
        // 配置弹窗按钮文字描述
        .setPrivacyAlertBtnContent("同意并继续")
        .setPrivacyAlertBtnGrivaty(intArrayOf(RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT))
        .setPrivacyAlertBtnHorizontalMargin(0)
        .setPrivacyAlertBtnVerticalMargin(0)
        .setPrivacyAlertBtnGrivaty(intArrayOf(RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT))
    // Takes effect when getLoginToken opens the dialog in initPhoneAuto.
    mPhoneNumberAuthHelper.setAuthUIConfig(baseBuilder.create())
}

/**
 * 获取logintoken之后申请UserToken
 */
fun getResultWithToken(
    loginDao: LoginDao,
    activity: BaseNoScrollActivity,
    mPhoneNumberAuthHelper: PhoneNumberAuthHelper,
    token: String?,
    isIndex: Boolean = false,
) {
    // For TestDemoActivity, the token is shown in a dialog with a copy button, and the function
    // returns before any server request is made.
    if (activity is TestDemoActivity) {
        mPhoneNumberAuthHelper.hideLoginLoading()
        mPhoneNumberAuthHelper.quitLoginPage()
        MyZYT.showTC(UIUtils.getActivity(), {
            UIUtils.onCopyText(token)
        }, token, "复制", BaseMessageDialog.ORANGE)
        return
    }
    // A null or empty token ends the flow here with a toast; the page is closed so the user is not
    // left on a stalled loading state.
    if (token == null || token.isEmpty()) {
        mPhoneNumberAuthHelper.hideLoginLoading()
        mPhoneNumberAuthHelper.quitLoginPage()
        UIUtils.showToastSafe("登录失败")
        return
    }
    // The request carries the carrier token, the device token held in MainActivity and the
    // statistics parameter string; the field names are the server's.
    val login_URL: String = URLDataNew.LOGIN_BY_PHONE_AUTO
    val params = RequestParams()
    params.put("accessToken", token)
    params.put("sn_number", MainActivity.um_deviceToken)
    params.put("scpre", ZYTTongJiHelper.getDefault().upParamsStr)
    // is_index is sent only when true; the server's is_new_user flag is honoured below only in
    // that same case.
    if (isIndex) {
        params.put("is_index", "1")
    }
    // The page is closed in on2Finish rather than in the success or failure branch, so it closes
    // in both outcomes while the loading indicator covers the request.
    activity.loadhttp_post("一键登录", login_URL, params, "auto_login", null, null, false, object : AsyncHttpInterface {
        override fun on2Start(url: String) {
        }

        override fun on2Failure(url: String) {
            // A failed request shows a generic error; the one-tap page still closes in on2Finish,
            // and the user must start over.
            UIUtils.showErr()
        }

        override fun on2Success(url: String, jsonObject: JSONObject, vararg objects: Any?) {
            // If data is absent or Gson cannot map it, the let block is skipped and LoginDao is
            // never told, though the page still closes.
            GsonUtils.fromJson(jsonObject.optJSONObject("data"), AutoPhoneLoginResult::class.java)?.let {
                // isNewUser is true only when isIndex is set and the server returns is_new_user ==
                // 1; without isIndex it is false even if the server sends 1.
                val isNewUser = if (isIndex) it.is_new_user == 1 else false
                loginDao.successAutoPhoneParse(it,isNewUser)
            }
        }

        override fun on2Finish(url: String) {
            // The default on2Finish runs first, then the loading state is hidden and the page
            // closed, ending the one-tap flow for this token.
            super.on2Finish(url)
            mPhoneNumberAuthHelper.hideLoginLoading()
            mPhoneNumberAuthHelper.quitLoginPage()
        }
    })
}
