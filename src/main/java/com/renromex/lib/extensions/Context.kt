/*
 * Reports whether this app may post notifications: the compat check must be true and the
 * notification app-op, read by reflection for this app's uid and package, must equal MODE_ALLOWED;
 * any reflection failure prints its stack trace and returns false.
 */
package com.renromex.lib.extensions

import android.app.AppOpsManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat

@Suppress("DEPRECATION")
fun Context.isNotificationEnabled(): Boolean {
    val isNotificationEnabled = NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
    val appOpsManager = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    val applicationInfo = applicationInfo
    val pkg = applicationContext.packageName
    val uid = applicationInfo.uid
    try {
        val appOpsClass = Class.forName(AppOpsManager::class.java.name)
        val checkOpNoThrowMethod = appOpsClass.getMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)
        val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
        // The field is static, so the argument passed to get is ignored.
        val value = opPostNotificationValue.get(Int::class.javaPrimitiveType) as Int

        return isNotificationEnabled && checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}
