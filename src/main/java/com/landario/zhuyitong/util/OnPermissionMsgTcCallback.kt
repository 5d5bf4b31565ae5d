/*
 * Shows a title-and-content explanation dialog while a permission request runs, and calls finalDo
 * once with the outcome. launchPermissionRequest resets the guard flag and shows the dialog after
 * 500 ms. onGranted passes true, while onDenied and finishPermissionRequest pass false. The same
 * object acts as both callback and interceptor, so these calls share isDf2 and the dialog holder.
 */
package com.landario.zhuyitong.util

import android.app.Activity
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.landario.zhuyitong.base.holder.BasePermissionTcHolder

open class OnPermissionMsgTcCallback(val permissionTitle: String, val permissionContent: String, val finalDo: ((isNomorl: Boolean) -> Unit)?=null) : OnPermissionCallback, IPermissionInterceptor {

    /**
     * Set by the first of onGranted, onDenied or finishPermissionRequest, so later calls neither
     * dismiss the dialog again nor call finalDo a second time.
     */
    var isDf2 = false

    var permissionTcHolder: BasePermissionTcHolder? = null
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        LogUtils.d("OnPermission:onGranted")
        doDissTcHolder()

    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        LogUtils.d("OnPermission:onDenied")
        doDissTcHolder(false)
    }

    private fun doDissTcHolder(nomal: Boolean = true) {
        if (!isDf2) {
            isDf2 = true
            permissionTcHolder?.dismiss()
            finalDo?.invoke(nomal)
        }
    }


    override fun launchPermissionRequest(activity: Activity, allPermissions: MutableList<String>, callback: OnPermissionCallback?) {
        super.launchPermissionRequest(activity, allPermissions, callback)
        LogUtils.d("OnPermission:launchPermissionRequest")
        isDf2=false
        // The check inside the delayed block stops the dialog from appearing if the activity is
        // finishing or the request ended within the 500 ms.
        UIUtils.postDelayed({
            try {
                if (!activity.isFinishing && !isDf2) {
                    // The holder is created once and reused for later requests.
                    permissionTcHolder ?: let { permissionTcHolder = BasePermissionTcHolder(activity) }
                    permissionTcHolder?.show(permissionTitle, permissionContent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 500)
    }

    override fun finishPermissionRequest(activity: Activity, allPermissions: MutableList<String>, skipRequest: Boolean, callback: OnPermissionCallback?) {
        super.finishPermissionRequest(activity, allPermissions, skipRequest, callback)
        doDissTcHolder(false)
        LogUtils.d("OnPermission:finishPermissionRequest")
    }


}
