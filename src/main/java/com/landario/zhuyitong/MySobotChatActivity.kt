/*
 * Extends the Sobot chat activity with a static launcher, custom system-bar styling and an extra
 * click action. goHere checks its inputs and the SDK-initialised flag, then starts this activity
 * in a new task. onCreate applies the bar styling after the superclass has run. initView adds a
 * handler to tv_jb that records the tap and calls ZYZBJubaoActivity.goHere with "1".
 */
package com.landario.zhuyitong

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.live.ZYZBJubaoActivity
import com.sobot.chat.api.model.Information
import com.sobot.chat.conversation.SobotChatActivity
import com.sobot.chat.utils.LogUtils
import com.sobot.chat.utils.SharedPreferencesUtil

class MySobotChatActivity: SobotChatActivity() {
    companion object {
        /**
         * 【入口】
         * 启动聊天窗口页面
         */
        fun goHere(context: Context?, info: Information?) {
            if (info == null) {
                LogUtils.e("Information is Null!")
                return
            }
            if (context == null) {
                LogUtils.e("Information is Null!")
                return
            }
            // If the flag stored under sobot_config_initsdk is absent or false, the launch is
            // abandoned and only a log entry is written.
            val initSDK = SharedPreferencesUtil.getBooleanData(context, "sobot_config_initsdk", false)
            if (!initSDK) {
                LogUtils.e("请在Application中调用【SobotApi.initSobotSDK()】来初始化SDK!")
                return
            }

            val intent = Intent(context, MySobotChatActivity::class.java)
            val bundle = Bundle()
            // The Information is put into an inner bundle, which is then attached to the intent as
            // a single extra.
            bundle.putSerializable("sobot_bundle_info", info)
            intent.putExtra("sobot_bundle_information", bundle)
            // NEW_TASK allows the launch from a non-activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyChatWindowInsets()
    }

    private fun applyChatWindowInsets() {
        val contentParent = findViewById<ViewGroup?>(android.R.id.content) ?: return
        // The first child of the content frame is tinted as the status area; if there is no
        // content view or no child, no styling is applied.
        val statusView = contentParent.getChildAt(0) ?: return
        val statusBarColor = ContextCompat.getColor(this, R.color.bg_2)
        statusView.setBackgroundColor(statusBarColor)

        // The content is kept clear of the system bars, and dark bar icons are requested.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true
        // The contrast-enforcement properties exist only from API 29, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
        statusView.fitsSystemWindows = false
        window.statusBarColor = statusBarColor
        window.navigationBarColor = statusBarColor
    }

    override fun initView() {
        super.initView()

        findViewById<TextView>(R.id.tv_jb).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v : View?) {
                SlDataAutoTrackHelper.trackViewOnClick(v)
                ZYZBJubaoActivity.goHere("1")
            }
        })

    }
}
