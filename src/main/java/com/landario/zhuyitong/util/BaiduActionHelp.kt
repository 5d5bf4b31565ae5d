/*
 * Wraps BaiduAction SDK calls behind a channel check: when the meta value is not one of the two
 * accepted values, every method does nothing, except requestPermission, which still runs its
 * callback. initBefore sets up the SDK with clipboard use switched off, and initAgree later sets
 * the privacy status and switches it on. requestPermission asks for READ_PHONE_STATE and reports
 * the result to the SDK, and register and purchase log events. Each SDK call catches and prints
 * its own exceptions, so a failure in the SDK does not reach the caller.
 */
package com.landario.zhuyitong.util

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import com.baidu.mobads.action.BaiduAction
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.BaseCallBack

class BaiduActionHelp {
    companion object {
        fun isEnable(): Boolean {
            // The meta value is read again on every call, and the comparison is exact and
            // case-sensitive.
            val metaValue = ZYTTongJiHelper.getDefault().getMetaValue()
            return metaValue == "baidu_tg" || metaValue == "tencent_tg"
        }

        fun initBefore(context: Application) {
            if (!isEnable()) return
            try {
                // SDK log printing is turned on only when isApkInDebug returns true.
                BaiduAction.setPrintLog(isApkInDebug())
                BaiduAction.init(context, 0L, "YOUR_BAIDU_ACTION_SECRET_KEY")
                BaiduAction.setActivateInterval(context, 7)
                BaiduAction.enableClip(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun initAgree() {
            if (!isEnable()) return
            try {
                BaiduAction.setPrivacyStatus(1)
                BaiduAction.enableClip(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * afterBack runs once on each path shown here: at once when disabled, otherwise after the
         * permission callback, and even if the SDK call inside that callback throws.
         */
        fun requestPermission(mContext: Activity, afterBack: () -> Unit) {
            if (!isEnable()) {
                afterBack()
                return
            }
            PermissionUtils.initPermissionsReadPhoneState(
                mContext,
                object : BaseCallBack {
                    override fun onCallBack(obj: Any) {
                        try {
                            // A successful permission callback is reported to the SDK as granted.
                            BaiduAction.onRequestPermissionsResult(
                                1024,
                                arrayOf(android.Manifest.permission.READ_PHONE_STATE),
                                intArrayOf(PackageManager.PERMISSION_GRANTED)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        afterBack()
                    }

                    override fun onFailure(obj: Any) {
                        try {
                            // A failed permission callback is reported to the SDK as denied.
                            BaiduAction.onRequestPermissionsResult(
                                1024,
                                arrayOf(android.Manifest.permission.READ_PHONE_STATE),
                                intArrayOf(PackageManager.PERMISSION_DENIED)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        afterBack()
                    }
                })
        }

        /**
         * Logs the "REGISTER" event; purchase below logs "PURCHASE" the same way.
         */
        fun register() {
            if (!isEnable()) return
            try {
                BaiduAction.logAction("REGISTER")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun purchase() {
            if (!isEnable()) return
            try {
                BaiduAction.logAction("PURCHASE")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
