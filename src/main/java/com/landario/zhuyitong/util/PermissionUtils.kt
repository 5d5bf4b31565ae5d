/*
 * Wraps XXPermissions runtime requests for location, package install, notifications, camera with
 * audio and storage, audio with storage, storage, calendar and phone-state access. Each method
 * reports through a BaseCallBack: onCallBack on success, onFailure when the user cancels. Each
 * request builds an OnPermissionMsgTcCallback subclass with a title and purpose text, and passes
 * that one object both as interceptor and as result callback. Most denial handlers set the shared
 * isShowPermissTc flag and call MyZYT.showTC; they then either hand the denied list to
 * MyUtils.toSetting when doNotAskAgain is set, or run the same method again. The camera and audio
 * requests are chains: each step's finishPermissionRequest starts the next request only after the
 * previous one was fully granted, and only the last storage step reports success.
 */
package com.landario.zhuyitong.util

import android.app.Activity
import android.os.Build
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.view.BaseMessageDialog

/**
 * Holds only a companion object, so every entry point is called as
 * PermissionUtils.initPermissionsX(...) without an instance.
 */
class PermissionUtils {

    companion object {

        /**
         * Process-wide flag shared by every method here. Each denial path that sets it to true
         * also clears it in both actions it passes to MyZYT.showTC, the confirm action and the one
         * paired with the "取消" label.
         */
        var isShowPermissTc : Boolean = false

        /**
         * Kept as a raw permission string. It is added to requests only when Build.VERSION.SDK_INT
         * >= 34, and it is one of the names checked in the denied lists of the camera, audio and
         * storage flows.
         */
        private const val READ_MEDIA_VISUAL_USER_SELECTED = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"

        /**
         * 定位权限
         */
        fun initPermissionsLocation(
            activity: Activity, callBack: BaseCallBack?,
            permissionContent: String, finalDo : ((Boolean) -> Unit)? = null
        ) {
            // Runtime permissions apply only when the app targets API 23 (M) or higher; below
            // that, the grant comes with installation, so the else branch reports success at once.
            // finalDo is only handed to the superclass constructor and is never invoked in this
            // method.
            if (AppInstance.getInstance().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                val callback = object :
                    OnPermissionMsgTcCallback("定位权限说明", permissionContent, finalDo) {

                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        super.onGranted(permissions, allGranted)
                        // Only a full grant of both location permissions reports success. A
                        // partial grant, for example coarse location only, leaves onCallBack
                        // uncalled here, and the denied part goes through onDenied.
                        if (allGranted) {
                            callBack?.onCallBack(null)
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        // Unlike the other methods, a location denial shows no prompt and offers
                        // no retry: onFailure is sent at once, whether or not doNotAskAgain is
                        // set.
                        callBack?.onFailure(null)
                    }

                }
                // The same object is passed to interceptor and request, so the superclass hooks
                // see both the request lifecycle and its outcome.
                XXPermissions.with(activity)
                    .permission(Permission.ACCESS_COARSE_LOCATION)
                    .permission(Permission.ACCESS_FINE_LOCATION)
                    .interceptor(callback)
                    .request(callback)
            } else {
                callBack?.onCallBack(null)
            }
        }

        /**
         * 安装权限
         */
        fun initPermissionsInstall(activity: Activity, callBack: BaseCallBack?,
                                   permissionContent: String) {
            // Same target-SDK gate as the location request; when the target is below M, success is
            // reported without asking.
            if (AppInstance.getInstance().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                val callback = object :
                    OnPermissionMsgTcCallback("安装权限说明", permissionContent) {

                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        super.onGranted(permissions, allGranted)
                        if (allGranted) {
                            callBack?.onCallBack(null)
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        // Raised just before the prompt; both actions below clear it again,
                        // whichever one the user picks.
                        isShowPermissTc = true
                        MyZYT.showTC(activity, {
                            isShowPermissTc = false
                            // With doNotAskAgain set, the system will not show its own dialog
                            // again, so the only route left is the settings screen. Otherwise the
                            // whole method is re-entered and a fresh request starts with a new
                            // callback object.
                            if (doNotAskAgain) {
                                MyUtils.toSetting(activity, permissions)
                            } else {
                                initPermissionsInstall(activity,callBack, permissionContent)
                            }
                        }, "确保猪易通正常使用,请开启安装权限",
                            null, BaseMessageDialog.ORANGE, {
                                isShowPermissTc = false
                                callBack?.onFailure(null)
                            }, "取消")
                    }

                }
                // Only REQUEST_INSTALL_PACKAGES is requested, so allGranted in onGranted is just
                // that one permission's result.
                XXPermissions.with(activity)
                    .permission(Permission.REQUEST_INSTALL_PACKAGES)
                    .interceptor(callback)
                    .request(callback)
            } else {
                callBack?.onCallBack(null)
            }
        }

        /**
         * 通知栏权限
         */
        fun initPermissionsNotification(activity: Activity, callBack: BaseCallBack?) {
            // Gated on the device's SDK_INT, not on targetSdkVersion, because POST_NOTIFICATIONS
            // exists only from API 33 (TIRAMISU). On older devices, success is reported and no
            // callback object is built.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                callBack?.onCallBack(null)
                return
            }
            val callback = object :
                OnPermissionMsgTcCallback("通知权限说明", "用于接收消息提醒、系统通知和业务动态") {

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    super.onGranted(permissions, allGranted)
                    if (allGranted) {
                        callBack?.onCallBack(null)
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    // The prompt is shown only when POST_NOTIFICATIONS is in the denied list.
                    // Since it is the only permission requested, any denial here should contain
                    // it.
                    if (permissions.contains(Permission.POST_NOTIFICATIONS)) {
                        isShowPermissTc = true
                        MyZYT.showTC(activity, {
                            isShowPermissTc = false
                            if (doNotAskAgain) {
                                MyUtils.toSetting(activity, permissions)
                            } else {
                                initPermissionsNotification(activity, callBack)
                            }
                        }, "确保猪易通消息提醒正常，请开启通知权限",
                            "去开启", BaseMessageDialog.ORANGE, {
                                isShowPermissTc = false
                                callBack?.onFailure(null)
                            }, "取消")
                    }
                }

            }
            XXPermissions.with(activity)
                .permission(Permission.POST_NOTIFICATIONS)
                .interceptor(callback)
                .request(callback)
        }

        /**
         * 拍照权限，拍视频时再申请录音权限，最后申请存储权限
         */
        fun initPermissionsCamera(
            activity: Activity, callBack: BaseCallBack?, isVideo: Boolean
        ) {
            // Three-link chain: CAMERA first (callback), then RECORD_AUDIO only when isVideo is
            // true (callback2), then media or storage access (callback1). A retry from any prompt
            // calls this method again, which rebuilds all three objects and a fresh isAllAgree.
            if (AppInstance.getInstance().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                // A local shared by the three callback objects. It is set true only by a full
                // camera grant and cleared by a camera or audio denial, and each finish hook reads
                // it to decide whether to go on.
                var isAllAgree = false

                val callback1 = object :
                    OnPermissionMsgTcCallback("存储权限说明", "用于本地相机图片/视频的选择上传或拍摄图片/视频的保存") {

                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        super.onGranted(permissions, allGranted)
                        // Success needs both the storage grant and isAllAgree still being true
                        // from the earlier steps. Photo example: camera granted sets the flag, the
                        // storage request is granted, and onCallBack fires once.
                        if (allGranted && isAllAgree) {
                            callBack?.onCallBack(null)
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        // The prompt appears only when a storage or media permission is among the
                        // denied ones. The first two entries of Permission.Group.STORAGE cover
                        // older targets, and the READ_MEDIA_* names cover targets of API 33 and
                        // above.
                        if (permissions.contains(Permission.Group.STORAGE[0]) ||
                            permissions.contains(Permission.Group.STORAGE[1]) ||
                            permissions.contains(Permission.READ_MEDIA_IMAGES) ||
                            permissions.contains(Permission.READ_MEDIA_VIDEO) ||
                            permissions.contains(READ_MEDIA_VISUAL_USER_SELECTED)
                        ) {
                            isShowPermissTc = true
                            MyZYT.showTC(activity, {
                                isShowPermissTc = false
                                if (doNotAskAgain) {
                                    MyUtils.toSetting(activity, permissions)
                                } else {
                                    initPermissionsCamera(activity, callBack, isVideo)
                                }
                            }, "确保猪易通正常使用,请开启存储权限",
                                "去开启", BaseMessageDialog.ORANGE, {
                                    isShowPermissTc = false
                                    callBack?.onFailure(null)
                                }, "取消")
                        }
                    }

                }

                val callback2 = object :
                    OnPermissionMsgTcCallback("录音权限说明", "用于拍摄视频音频录制并上传") {

                    // Leaves isAllAgree as the camera step set it. An audio grant needs no flag
                    // change, because the finish hook below goes on as long as nothing has cleared
                    // the flag.
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        super.onGranted(permissions, allGranted)
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        if (permissions.contains(Permission.RECORD_AUDIO)) {
                            // Clearing the flag stops this object's finishPermissionRequest from
                            // going on to storage, so a denied audio request never reaches the
                            // storage step.
                            isAllAgree = false
                            isShowPermissTc = true
                            MyZYT.showTC(activity, {
                                isShowPermissTc = false
                                if (doNotAskAgain) {
                                    MyUtils.toSetting(activity, permissions)
                                } else {
                                    initPermissionsCamera(activity, callBack, isVideo)
                                }
                            }, "确保猪易通正常使用,请开启录音权限",
                                "去开启", BaseMessageDialog.ORANGE, {
                                    isShowPermissTc = false
                                    callBack?.onFailure(null)
                                }, "取消")
                        }
                    }

                    override fun finishPermissionRequest(
                        activity: Activity, allPermissions: MutableList<String>,
                        skipRequest: Boolean, callback: OnPermissionCallback?
                    ) {
                        super.finishPermissionRequest(activity, allPermissions, skipRequest, callback)
                        // Storage is requested only when the camera step was fully granted and no
                        // audio denial cleared the flag since.
                        if (isAllAgree) {
                            val permissions = XXPermissions.with(activity)
                            // targetSdkVersion picks the scheme: targets of 33 and above ask for
                            // READ_MEDIA_IMAGES and READ_MEDIA_VIDEO, while older targets ask for
                            // the legacy storage group. The user-selected permission depends on
                            // the device's SDK_INT instead. Example: target 33 on an API 34 device
                            // requests three permissions; on an API 33 device, two.
                            if (AppInstance.getInstance().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                                permissions.permission(Permission.READ_MEDIA_IMAGES)
                                permissions.permission(Permission.READ_MEDIA_VIDEO)
                                if (Build.VERSION.SDK_INT >= 34) {
                                    permissions.permission(READ_MEDIA_VISUAL_USER_SELECTED)
                                }
                            } else {
                                permissions.permission(Permission.Group.STORAGE)
                            }
                            // callback1 is the last link in the chain; its onGranted is the only
                            // place that reports success for the camera flow.
                            permissions.interceptor(callback1).request(callback1)
                        }
                    }

                }

                val callback = object :
                    OnPermissionMsgTcCallback("拍照权限说明", "用于相机拍摄图片或视频并上传") {

                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        super.onGranted(permissions, allGranted)
                        if (allGranted) {
                            // A partial grant leaves the flag false, which stops the chain at this
                            // step's finish hook.
                            isAllAgree = true
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        // Any denial clears the flag, even one the prompt below ignores, so
                        // finishPermissionRequest starts no further request.
                        isAllAgree = false
                        if (permissions.contains(Permission.CAMERA)) {
                            isShowPermissTc = true
                            MyZYT.showTC(activity, {
                                isShowPermissTc = false
                                if (doNotAskAgain) {
                                    MyUtils.toSetting(activity, permissions)
                                } else {
                                    initPermissionsCamera(activity, callBack, isVideo)
                                }
                            }, "确保猪易通正常使用,请开启拍照权限",
                                "去开启", BaseMessageDialog.ORANGE, {
                                    isShowPermissTc = false
                                    callBack?.onFailure(null)
                                }, "取消")
                        }
                    }

                    override fun finishPermissionRequest(
                        activity: Activity, allPermissions: MutableList<String>,
                        skipRequest: Boolean, callback: OnPermissionCallback?
                    ) {
                        super.finishPermissionRequest(activity, allPermissions, skipRequest, callback)
                        // Runs after the camera result. With isVideo, the next step is audio,
                        // whose own finish hook leads on to storage; without it, storage is
                        // requested directly. This storage request is built the same way as the
                        // one in callback2, so the two must be changed together.
                        if (isAllAgree) {
                            if (isVideo) {
                                XXPermissions.with(activity)
                                    .permission(Permission.RECORD_AUDIO)
                                    .interceptor(callback2).request(callback2)
                            } else {
                                val permissions = XXPermissions.with(activity)
                                if (AppInstance.getInstance().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                                    permissions.permission(Permission.READ_MEDIA_IMAGES)
                                    permissions.permission(Permission.READ_MEDIA_VIDEO)
                                    if (Build.VERSION.SDK_INT >= 34) {
                                        permissions.permission(READ_MEDIA_VISUAL_USER_SELECTED)
                                    }
                                } else {
                                    permissions.permission(Permission.Group.STORAGE)
                                }
                                permissions.interceptor(callback1).request(callback1)
                            }
                        }
                    }

                }

                // Only CAMERA starts the chain here; every later request is issued from a finish
                // hook.
                XXPermissions.with(activity)
                    .permission(Permission.CAMERA)
                    .interceptor(callback)
                    .request(callback)
            } else {
                // Below target M, camera, audio and storage are all treated as granted, and
                // success is reported at once.
                callBack?.onCallBack(null)
            }
        }

        /**
         * 录音权限
         */
        fun initPermissionsLY(activity: Activity, callBack: BaseCallBack?) {
            // Two-step chain, like initPermissionsCamera without the video branch: RECORD_AUDIO
            // through callback first, then audio-file storage through callback1, linked by the
            // local isAllAgree.
            if (AppInstance.getInstance().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                var isAllAgree = false

                val callback1 = object :
                    OnPermissionMsgTcCallback(
                        "录音权限说明", "用于本地录音文件的选择或录制语音文件的保存并上传") {

                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        super.onGranted(permissions, allGranted)
                        // Reports success only after the storage step, and only if the
                        // RECORD_AUDIO grant set isAllAgree first.
                        if (allGranted && isAllAgree) {
                            callBack?.onCallBack(null)
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        // Adds READ_MEDIA_AUDIO to the names checked by the camera flow, since
                        // this chain asks for audio files.
                        if (permissions.contains(Permission.Group.STORAGE[0]) ||
                            permissions.contains(Permission.Group.STORAGE[1]) ||
                            permissions.contains(Permission.READ_MEDIA_IMAGES) ||
                            permissions.contains(Permission.READ_MEDIA_VIDEO) ||
                            permissions.contains(Permission.READ_MEDIA_AUDIO) ||
                            permissions.contains(READ_MEDIA_VISUAL_USER_SELECTED)
                        ) {
                            isShowPermissTc = true
                            MyZYT.showTC(activity, {
                                isShowPermissTc = false
                                if (doNotAskAgain) {
                                    MyUtils.toSetting(activity, permissions)
                                } else {
                                    initPermissionsLY(activity, callBack)
                                }
                            }, "确保猪易通正常使用,请开启存储权限",
                                "去开启", BaseMessageDialog.ORANGE, {
                                    isShowPermissTc = false
                                    callBack?.onFailure(null)
                                }, "取消")
                        }
                    }

                }

                val callback = object :
                    OnPermissionMsgTcCallback("录音权限说明", "用于录制语音文件并上传或语音文字转换") {

                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        super.onGranted(permissions, allGranted)
                        if (allGranted) {
                            isAllAgree = true
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        // Cleared on any denial, so the finish hook below never asks for storage
                        // after a refused microphone.
                        isAllAgree = false
                        if (permissions.contains(Permission.RECORD_AUDIO)) {
                            isShowPermissTc = true
                            MyZYT.showTC(activity, {
                                isShowPermissTc = false
                                if (doNotAskAgain) {
                                    MyUtils.toSetting(activity, permissions)
                                } else {
                                    initPermissionsLY(activity, callBack)
                                }
                            }, "确保猪易通正常使用,请开启录音权限",
                                "去开启", BaseMessageDialog.ORANGE, {
                                    isShowPermissTc = false
                                    callBack?.onFailure(null)
                                }, "取消")
                        }
                    }

                    override fun finishPermissionRequest(
                        activity: Activity, allPermissions: MutableList<String>,
                        skipRequest: Boolean, callback: OnPermissionCallback?
                    ) {
                        super.finishPermissionRequest(activity, allPermissions, skipRequest, callback)
                        // isAllAgree is read here, so this step depends on onGranted having
                        // recorded the RECORD_AUDIO result before the hook runs.
                        if (isAllAgree) {
                            val permissions = XXPermissions.with(activity)
                            // Targets of API 33 and above ask only for READ_MEDIA_AUDIO, with no
                            // user-selected permission; older targets ask for the legacy storage
                            // group.
                            if (AppInstance.getInstance().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                                permissions.permission(Permission.READ_MEDIA_AUDIO)
                            } else {
                                permissions.permission(Permission.Group.STORAGE)
                            }
                            permissions.interceptor(callback1).request(callback1)
                        }
                    }

                }

                // Only RECORD_AUDIO starts the chain; the storage request comes from the finish
                // hook above.
                XXPermissions.with(activity)
                    .permission(Permission.RECORD_AUDIO)
                    .interceptor(callback)
                    .request(callback)
            } else {
                callBack?.onCallBack(null)
            }
        }

        /**
         * 存储权限
         */
        fun initPermissionsSave(activity: Activity, callBack: BaseCallBack?) {
            // Single-step storage request with no chain flag, so a full grant reports success
            // directly.
            if (AppInstance.getInstance().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                val callback = object :
                    OnPermissionMsgTcCallback("存储权限说明", "用于本地文件的选择上传或保存") {

                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        super.onGranted(permissions, allGranted)
                        if (allGranted) {
                            callBack?.onCallBack(null)
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        // Checks every media name that the request below can include, so a denial
                        // of any of them raises the storage prompt.
                        if (permissions.contains(Permission.Group.STORAGE[0]) ||
                            permissions.contains(Permission.Group.STORAGE[1]) ||
                            permissions.contains(Permission.READ_MEDIA_IMAGES) ||
                            permissions.contains(Permission.READ_MEDIA_VIDEO) ||
                            permissions.contains(Permission.READ_MEDIA_AUDIO) ||
                            permissions.contains(READ_MEDIA_VISUAL_USER_SELECTED)
                        ) {
                            isShowPermissTc = true
                            MyZYT.showTC(activity, {
                                isShowPermissTc = false
                                if (doNotAskAgain) {
                                    MyUtils.toSetting(activity, permissions)
                                } else {
                                    initPermissionsSave(activity, callBack)
                                }
                            }, "确保猪易通正常使用,请开启存储权限",
                                "去开启", BaseMessageDialog.ORANGE, {
                                    isShowPermissTc = false
                                    callBack?.onFailure(null)
                                }, "取消")
                        }
                    }

                }

                // Targets of API 33 and above request all three READ_MEDIA_* permissions, plus the
                // user-selected one on API 34+ devices. Example: target 34 on an API 34 device
                // asks for four permissions; target 32 asks for the legacy storage group only.
                val permissions = XXPermissions.with(activity)
                if (AppInstance.getInstance().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                    permissions.permission(Permission.READ_MEDIA_IMAGES)
                    permissions.permission(Permission.READ_MEDIA_VIDEO)
                    permissions.permission(Permission.READ_MEDIA_AUDIO)
                    if (Build.VERSION.SDK_INT >= 34) {
                        permissions.permission(READ_MEDIA_VISUAL_USER_SELECTED)
                    }
                } else {
                    permissions.permission(Permission.Group.STORAGE)
                }
                permissions.interceptor(callback).request(callback)
            } else {
                callBack?.onCallBack(null)
            }
        }

        /**
         * 日历权限
         */
        fun initPermissionsCalendar(activity: Activity, callBack: BaseCallBack?) {
            // Same target-SDK gate and single-step pattern as the storage request.
            if (AppInstance.getInstance().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                val callback = object :
                    OnPermissionMsgTcCallback("日历权限说明", "用于添加活动日历提醒") {

                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        super.onGranted(permissions, allGranted)
                        if (allGranted) {
                            callBack?.onCallBack(null)
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        // Tests the first two entries of Permission.Group.CALENDAR, the same group
                        // requested below, so denying either one raises the prompt.
                        if (permissions.contains(Permission.Group.CALENDAR[0]) ||
                            permissions.contains(Permission.Group.CALENDAR[1])
                        ) {
                            isShowPermissTc = true
                            MyZYT.showTC(activity, {
                                isShowPermissTc = false
                                if (doNotAskAgain) {
                                    MyUtils.toSetting(activity, permissions)
                                } else {
                                    initPermissionsCalendar(activity, callBack)
                                }
                            }, "确保猪易通正常使用,请开启日历权限",
                                "去开启", BaseMessageDialog.ORANGE, {
                                    isShowPermissTc = false
                                    callBack?.onFailure(null)
                                }, "取消")
                        }
                    }

                }

                XXPermissions.with(activity)
                    .permission(Permission.Group.CALENDAR)
                    .interceptor(callback)
                    .request(callback)
            } else {
                callBack?.onCallBack(null)
            }
        }

        /**
         * 获取设备信息权限
         */
        fun initPermissionsReadPhoneState(activity: Activity, callBack: BaseCallBack?) {
            // Single permission, READ_PHONE_STATE, with the same target-SDK gate, prompt and retry
            // pattern as the calendar request.
            if (AppInstance.getInstance().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                val callback = object :
                    OnPermissionMsgTcCallback("设备信息权限说明", "用于推荐您可能感兴趣的相关资讯信息") {

                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        super.onGranted(permissions, allGranted)
                        if (allGranted) {
                            callBack?.onCallBack(null)
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        // Matches the one permission requested, so each denial here shows the
                        // prompt.
                        if (permissions.contains(Permission.READ_PHONE_STATE)) {
                            isShowPermissTc = true
                            MyZYT.showTC(activity, {
                                isShowPermissTc = false
                                if (doNotAskAgain) {
                                    MyUtils.toSetting(activity, permissions)
                                } else {
                                    initPermissionsReadPhoneState(activity, callBack)
                                }
                            }, "确保猪易通正常使用,请开启设备信息权限",
                                "去开启", BaseMessageDialog.ORANGE, {
                                    isShowPermissTc = false
                                    callBack?.onFailure(null)
                                }, "取消")
                        }
                    }

                }

                XXPermissions.with(activity)
                    .permission(Permission.READ_PHONE_STATE)
                    .interceptor(callback)
                    .request(callback)
            } else {
                // Below target M, phone-state access comes with installation, and success is
                // reported at once.
                callBack?.onCallBack(null)
            }
        }

    }

}
