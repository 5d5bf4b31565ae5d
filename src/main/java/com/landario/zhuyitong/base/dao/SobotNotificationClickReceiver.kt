/*
 * Responds only to the "sobot_notification_click" action. When the intent's extras hold a non-null
 * "sobot_appId" string, it passes the current activity from UIUtils.getActivity and that id to
 * ZhiChiHelper.startKf; otherwise it does nothing.
 */
package com.landario.zhuyitong.base.dao

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.landario.zhuyitong.util.UIUtils

class SobotNotificationClickReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if ("sobot_notification_click" == intent.action) {
            val extras = intent.extras
            if (null != extras) {
                val appId = extras.getString("sobot_appId")
                if (appId != null) {
                    val activity = UIUtils.getActivity()
                    ZhiChiHelper.startKf(activity, appId)
                }
            }
        }
    }
}
