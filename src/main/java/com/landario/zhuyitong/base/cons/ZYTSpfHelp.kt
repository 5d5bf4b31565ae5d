/*
 * Reads and writes push registration values in the default SharedPreferences and decides whether
 * push messages are on. The getters and save functions share the keys um_deviceToken and um_uuid.
 */
package com.landario.zhuyitong.base.cons

import android.content.Context
import android.preference.PreferenceManager

import com.renromex.lib.extensions.isNotificationEnabled
import com.landario.zhuyitong.util.UIUtils

/**
 * 友盟推送
 */
val umDeviceToken: String?
    get() = PreferenceManager.getDefaultSharedPreferences(UIUtils.getContext())
        .getString("um_deviceToken", null)
val umUuid: String?
    get() = PreferenceManager.getDefaultSharedPreferences(UIUtils.getContext())
        .getString("um_uuid", null)
/**
 * True only when system notifications are enabled and the "msg" flag in the "setting" file is
 * true, which is its default. Any exception yields false.
 */
fun isEnablePush(): Boolean {
        try {
            val msg = UIUtils.getContext().getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getBoolean("msg", true)
            return UIUtils.getContext().isNotificationEnabled() && msg
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

/**
 * Null or blank values are ignored, so a stored value is never overwritten with blank; apply
 * writes asynchronously.
 */
fun saveUmUuid(um_uuid: String?) {
    if (um_uuid.isNullOrBlank()) {
        return
    }
    PreferenceManager.getDefaultSharedPreferences(UIUtils.getContext())
        .edit().putString("um_uuid", um_uuid).apply()
}

fun saveUmDeviceToken(um_deviceToken: String?) {
    if (um_deviceToken.isNullOrBlank()) {
        return
    }
    PreferenceManager.getDefaultSharedPreferences(UIUtils.getContext())
        .edit().putString("um_deviceToken", um_deviceToken).apply()
}
