/*
 * Wraps the Tencent IM SDK so the app can log in, join one chat group, and send and receive custom
 * JSON text messages in that group. initialize() registers this class's connection, group and
 * simple-message listeners, starts the SDK and logs in. Login success sets the flags that
 * jionGroup, quitGroup and sendGroupTextMessage check first. Outgoing text goes into a
 * CommonJson<UserInfo> envelope with cmd "CustomTextMsg" and is sent as UTF-8 Gson JSON, and
 * incoming custom data is parsed back the same way. SDK calls and listener events are posted to a
 * main-looper Handler, and unInitialize() tears everything down.
 */
package com.landario.zhuyitong.live.dao

import android.content.Context
import android.os.Handler
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.PackageUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMLogListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMManagerImpl
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo

class IMMessageMgr(context: Context) : V2TIMGroupListener() {

    companion object {
        private const val TAG = "IMMessageMgr"
        /**
         * Lives in the companion, so it is shared by every instance. It is set true on login
         * success or connect success, and false on connect failure, kick-off or signature expiry.
         */
        var mConnectSuccess = false
    }

    private var mIMConnListener: IMMessageConnCallback? = null
    private var mIMLoginListener: IMMessageLoginCallback? = null
    private var mIMSimpleMsgListener: IMMessageSimpleMsgCallback? = null
    /**
     * Forwarder that starts with no target, so events are dropped until setIMMessageListener
     * supplies one. It outlives unInitialize, which only clears its target.
     */
    private val mMessageListener = IMMessageCallback(null)
    /**
     * Holds the application context rather than the caller's, so an Activity passed in is not
     * retained.
     */
    private var mContext: Context? = context.applicationContext
    private var mHandler: Handler? = null
    private var mSelfUserID: String? = null
    private var mSelfUserSig: String? = null
    /**
     * The group that sendGroupTextMessage targets. It is set by a successful join and cleared only
     * when that same group is quit.
     */
    var mGroupID: String? = null

    /**
     * Gate checked synchronously by jionGroup, quitGroup, sendGroupTextMessage and logout. It
     * turns true only in the login callback of initialize.
     */
    var mLoginSuccess = false

    init {
        // Uses the main looper, so all work posted through runOnHandlerThread runs on the UI
        // thread.
        mHandler = Handler(mContext!!.mainLooper)
    }

    interface IMMessageListener {
        fun onConnected()
        fun onDisconnected()
        fun onPusherChanged()
        fun onGroupDestroyed(groupId: String)
        fun onDebugLog(log: String)
        fun onForceOffline()
        fun onGroupTextMessage(
            groupId: String,
            senderID: String,
            message: String
        )

        fun onGroupCustomMessage(
            groupId: String,
            type: Int,
            senderID: String,
            userName: String,
            headPic: String,
            message: String
        )

        fun onC2CCustomMessage(
            senderID: String,
            cmd: String,
            message: String
        )
    }

    /**
     * Result channel for the public operations. All success calls in this class pass no arguments.
     */
    interface Callback {
        fun onError(code: Int, errInfo: String?)
        fun onSuccess(vararg args: Any?)
    }

    fun setIMMessageListener(listener: IMMessageListener?) {
        mMessageListener?.setListener(listener)
    }

    fun initialize(userID: String?, userSig: String?, appID: Int, callback: Callback?) {
        // Rejected synchronously, before any work is posted. The SDK is not touched on this path.
        if (userID == null || userSig == null) {
            mMessageListener?.onDebugLog("参数错误，请检查 UserID， userSig 是否为空！")
            callback?.onError(-1, "参数错误")
            return
        }
        mSelfUserID = userID
        mSelfUserSig = userSig
        runOnHandlerThread {
            val initializeStartTS = System.currentTimeMillis()
            try {
                // Drops the listeners from any earlier initialize() so a repeated call does not
                // register them twice. Failures here are only printed.
                if (mIMConnListener != null) {
                    V2TIMManager.getInstance().removeIMSDKListener(mIMConnListener)
                }
                V2TIMManager.getInstance().removeGroupListener(this)
                if (mIMSimpleMsgListener != null) {
                    V2TIMManager.getInstance().removeSimpleMsgListener(mIMSimpleMsgListener)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The connection listener keeps the start time for the time-cost log. It also keeps
            // the caller's callback, so a connect failure before login finishes is reported to
            // that caller.
            mIMConnListener = IMMessageConnCallback(initializeStartTS, callback)
            mIMSimpleMsgListener = IMMessageSimpleMsgCallback()
            val config = V2TIMSDKConfig()
            config.logLevel = 4
            config.logListener = object : V2TIMLogListener() {
                override fun onLog(logLevel: Int, logContent: String) {
                    LogUtils.d(TAG, "onLog: $logContent")
                }
            }
            // Listeners are added before initSDK so that early connection events are not missed.
            V2TIMManager.getInstance().addIMSDKListener(mIMConnListener)
            V2TIMManager.getInstance().addGroupListener(this)
            V2TIMManager.getInstance().addSimpleMsgListener(mIMSimpleMsgListener)
            // Login is attempted only when initSDK reports success; otherwise the caller gets
            // error -1.
            if (V2TIMManager.getInstance().initSDK(mContext, appID, config)) {
                login(object : Callback {
                    override fun onSuccess(vararg args: Any?) {
                        printDebugLog("login success")
                        // Both flags turn true together here. mConnectSuccess can also be set by
                        // onConnectSuccess independently.
                        mLoginSuccess = true
                        mConnectSuccess = true
                        callback?.onSuccess()
                    }

                    override fun onError(code: Int, errInfo: String?) {
                        printDebugLog("login failed: %s(%d)", errInfo, code)
                        mLoginSuccess = false
                        callback?.onError(code, "IM登录失败")
                    }
                })
            } else {
                printDebugLog("init failed")
                callback?.onError(-1, "IM初始化失败")
            }
        }
    }

    /**
     * Always posts, even when already on the main thread, so the runnable runs later. After
     * unInitialize the handler is null and the runnable is dropped with only an error log.
     */
    fun runOnHandlerThread(runnable: Runnable) {
        if (mHandler != null) {
            mHandler!!.post(runnable)
        } else {
            LogUtils.e("runOnHandlerThread -> Handler == null")
        }
    }

    /**
     * Listeners are removed first so no SDK event reaches half-cleared state. clean() cuts the
     * stored callbacks so late SDK results reach no caller. Because mHandler is nulled here, later
     * forwarded events are dropped.
     */
    fun unInitialize() {
        V2TIMManager.getInstance().removeIMSDKListener(mIMConnListener)
        V2TIMManager.getInstance().removeGroupListener(this)
        V2TIMManager.getInstance().removeSimpleMsgListener(mIMSimpleMsgListener)
        mContext = null
        mHandler = null
        if (mIMConnListener != null) {
            mIMConnListener!!.clean()
            mIMConnListener = null
        }
        if (mIMLoginListener != null) {
            mIMLoginListener!!.clean()
            mIMLoginListener = null
        }
        mMessageListener?.setListener(null)
        mIMSimpleMsgListener = null
        logout(null)
        V2TIMManager.getInstance().unInitSDK()
    }

    /**
     * Fails immediately with -1 unless login has succeeded. The join itself runs on the main
     * thread through the handler.
     */
    fun jionGroup(groupId: String, callback: Callback?) {
        if (!mLoginSuccess) {
            mMessageListener?.onDebugLog("[jionGroup] IM 没有初始化")
            callback?.onError(-1, "IM 没有初始化")
            return
        }
        runOnHandlerThread {
            // The second argument is the join message string sent to the SDK with the request.
            V2TIMManager.getInstance().joinGroup(groupId, "who care?", object : V2TIMCallback {

                override fun onSuccess() {
                    printDebugLog("加入群 {%s} 成功", groupId)
                    // Recorded only on success, so a failed join leaves the previous group as the
                    // send target.
                    mGroupID = groupId
                    callback?.onSuccess()
                }

                override fun onError(errCode: Int, errInfo: String) {
                    printDebugLog("加入群 {%s} 失败:%s(%d)", groupId, errInfo, errCode)
                    // 10010: the group has been dismissed
                    val errMsg = if (errCode == 10010) {
                        "房间已解散"
                    } else {
                        errInfo
                    }
                    callback?.onError(errCode, errMsg)
                }
            })
        }
    }

    /**
     * Same login gate as jionGroup.
     */
    fun quitGroup(groupId: String, callback: Callback?) {
        if (!mLoginSuccess) {
            mMessageListener?.onDebugLog("[quitGroup] IM 没有初始化")
            callback?.onError(-1, "IM 没有初始化")
            return
        }
        runOnHandlerThread {
            V2TIMManager.getInstance().quitGroup(groupId, object : V2TIMCallback {

                override fun onSuccess() {
                    printDebugLog("退出群 {%s} 成功", groupId)
                    // Leaving a group other than the current one keeps mGroupID unchanged.
                    if (mGroupID == groupId) mGroupID = null
                    callback?.onSuccess()
                }

                override fun onError(errCode: Int, errInfo: String) {
                    // a dismissed group counts as successfully left
                    if (errCode == 10010) {
                        printDebugLog("群 {%s} 已经解散了", groupId)
                        // Reuses this object's onSuccess, so the group is cleared and the caller
                        // is told it succeeded.
                        onSuccess()
                        return
                    }
                    printDebugLog("退出群 {%s} 失败： %s(%d)", groupId, errInfo, errCode)
                    callback?.onError(errCode, errInfo)
                }
            })
        }
    }

    /**
     * Sends text as a custom message rather than a plain text message. Receivers must parse it in
     * onRecvGroupCustomMessage, not onRecvGroupTextMessage.
     */
    fun sendGroupTextMessage(
        userName: String?,
        headPic: String?,
        text: String?,
        type: Int,
        callback: Callback?
    ) {
        if (!mLoginSuccess) {
            mMessageListener?.onDebugLog("[sendGroupTextMessage] IM 没有初始化")
            callback?.onError(-1, "IM 没有初始化")
            return
        }
        runOnHandlerThread {
            var message: V2TIMMessage? = null
            try {
                // Builds {"cmd":"CustomTextMsg","data":{...}}. The Int type is stored as a string,
                // so 3 becomes "3". The v and from_where defaults of UserInfo are included, and
                // Gson by default omits the null fields.
                val common = CommonJson<UserInfo>()
                common.cmd = "CustomTextMsg"
                common.data = UserInfo()
                common.data?.nickName = userName
                common.data?.headPic = headPic
                common.data?.MsgContent = text
                common.data?.Type = type.toString()
                val userContent = Gson().toJson(
                    common,
                    object : TypeToken<CommonJson<UserInfo?>>() {
                    }.type
                )
                message = V2TIMManagerImpl.getMessageManager().createCustomMessage(
                    userContent.toByteArray(charset("UTF-8"))
                )
            } catch (e: Exception) {
                printDebugLog("[sendGroupTextMessage] 发送群{%s}消息失败，组包异常", mGroupID)
                callback?.onError(-1, "发送群消息失败")
            }
            if (message != null) {
                // The target is whatever mGroupID holds when this runnable runs, not when the
                // method was called.
                V2TIMManager.getMessageManager().sendMessage(
                    message,
                    null,
                    mGroupID,
                    2,
                    false,
                    null,
                    object : V2TIMSendCallback<V2TIMMessage?> {
                        override fun onProgress(progress: Int) {}
                        override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                            printDebugLog("[sendGroupTextMessage] 发送群消息成功，$v2TIMMessage")
                            callback?.onSuccess()
                        }

                        override fun onError(errCode: Int, errInfo: String) {
                            printDebugLog(
                                "[sendGroupTextMessage] 发送群{%s}消息失败: %s(%d)",
                                mGroupID,
                                errInfo,
                                errCode
                            )
                            callback?.onError(errCode, errInfo)
                        }
                    })
            }
        }
    }

    /**
     * Returns only when both values are null. If just one is given, the other field is still set
     * to null on the info object.
     */
    fun setSelfProfile(nickname: String?, faceURL: String?) {
        if (nickname == null && faceURL == null) {
            return
        }
        runOnHandlerThread {
            val v2TIMManager = V2TIMManager.getInstance()
            val v2TIMUserFullInfo = V2TIMUserFullInfo()
            v2TIMUserFullInfo.nickname = nickname
            v2TIMUserFullInfo.faceUrl = faceURL
            // The outcome is only logged; no callback reaches the caller.
            v2TIMManager.setSelfInfo(v2TIMUserFullInfo, object : V2TIMCallback {
                override fun onSuccess() {
                    LogUtils.e("modifySelfProfile success")
                }

                override fun onError(code: Int, desc: String) {
                    LogUtils.e("modifySelfProfile failed: $code desc$desc")
                }
            })
        }
    }

    /**
     * Called from inside initialize's posted runnable after initSDK succeeds. The listener is
     * stored so unInitialize can clean() it, and each call replaces the previous one.
     */
    private fun login(cb: Callback?) {
        if (mSelfUserID == null || mSelfUserSig == null) {
            cb?.onError(-1, "没有 UserId")
        } else {
            Log.i(TAG, "start login: userId = $mSelfUserID")
            val loginStartTS = System.currentTimeMillis()
            mIMLoginListener = IMMessageLoginCallback(loginStartTS, cb)
            V2TIMManager.getInstance().login(mSelfUserID, mSelfUserSig, mIMLoginListener)
        }
    }

    /**
     * Runs only after a successful login. The SDK logout result is not observed.
     */
    private fun logout(callback: Callback?) {
        if (!mLoginSuccess) {
            return
        }
        V2TIMManager.getInstance().logout(null)
    }

    /**
     * The only group event overridden here, and it does nothing.
     */
    override fun onMemberEnter(groupID: String, memberList: List<V2TIMGroupMemberInfo>) {
    }

    /**
     * Errors go to LogUtils and also to the app listener, prefixed "[IM] " and posted to the main
     * thread. For example, ("login failed: %s(%d)", "x", 6206) yields "login failed: x(6206)". A
     * format mismatch is caught and printed instead of thrown.
     */
    internal fun printDebugLog(format: String, vararg args: Any?) {
        try {
            val msg = String.format(format, *args)
            LogUtils.e(msg)
            if (mMessageListener != null) {
                mMessageListener!!.onDebugLog(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Bridges the SDK login result to a Callback. clean() zeroes the start time and drops the
     * callback so a result arriving after unInitialize goes nowhere.
     */
    private inner class IMMessageLoginCallback(
        private var loginStartTS: Long,
        private var callback: Callback?
    ) : V2TIMCallback {

        fun clean() {
            loginStartTS = 0
            callback = null
        }

        override fun onSuccess() {
            // The cost is elapsed milliseconds over 1000.0. A start at 1000 ms finishing at 3500
            // ms logs 2.50 secs.
            printDebugLog("login success, time cost %.2f secs",
                (System.currentTimeMillis() - loginStartTS) / 1000.0
            )
            callback?.onSuccess()
        }

        override fun onError(i: Int, s: String) {
            callback?.onError(i, s)
        }
    }

    /**
     * SDK connection-state listener. It forwards events to the app listener and keeps
     * mConnectSuccess in step.
     */
    private inner class IMMessageConnCallback(
        private var initializeStartTS: Long,
        private var callback: Callback?
    ) : V2TIMSDKListener() {

        fun clean() {
            initializeStartTS = 0
            callback = null
        }

        override fun onConnectSuccess() {
            printDebugLog("connect success，initialize() time cost %.2f secs",
                (System.currentTimeMillis() - initializeStartTS) / 1000.0
            )
            mMessageListener?.onConnected()
            mConnectSuccess = true
        }

        override fun onConnectFailed(code: Int, error: String) {
            printDebugLog("disconnect: %s(%d)", error, code)
            // Before login succeeds, a connect failure is an initialize error for the caller.
            // After login it is reported as a disconnect event.
            if (mLoginSuccess) {
                mMessageListener?.onDisconnected()
            } else {
                callback?.onError(code, error)
            }
            mConnectSuccess = false
        }

        /**
         * Kick-off and signature expiry both surface to the app as onForceOffline.
         */
        override fun onKickedOffline() {
            printDebugLog("onKickedOffline(): %s", "您已经在其他端登录了当前账号")
            mMessageListener?.onForceOffline()
            mConnectSuccess = false
        }

        override fun onUserSigExpired() {
            printDebugLog("onUserSigExpired(): %s", "登录票据已经过期")
            mMessageListener?.onForceOffline()
            mConnectSuccess = false
        }
    }

    /**
     * Receives group messages from the SDK and hands them to the forwarder, which re-posts them to
     * the main thread.
     */
    private inner class IMMessageSimpleMsgCallback : V2TIMSimpleMsgListener() {

        override fun onRecvGroupTextMessage(
            msgID: String?,
            groupID: String?,
            sender: V2TIMGroupMemberInfo?,
            text: String?
        ) {
            // Forwarded only when all four values are present. The msgID is checked but not passed
            // on.
            if (text != null && msgID != null && groupID != null && sender != null) {
                if (mMessageListener != null) {
                    mMessageListener!!.onGroupTextMessage(groupID, sender.userID, text)
                }
            }
        }

        override fun onRecvGroupCustomMessage(
            msgID: String?,
            groupID: String?,
            sender: V2TIMGroupMemberInfo?,
            customData: ByteArray?
        ) {
            // Messages without a sender or payload are logged and dropped.
            if (sender == null || customData == null) {
                printDebugLog("userData == null")
                return
            }
            val str = String(customData, Charsets.UTF_8)
            printDebugLog("onNewMessage subType = Custom content = %s", str)
            try {
                // The payload is first read with an untyped data field to check cmd. Gson turns a
                // JSON object there into a map, which is why data is re-serialized and parsed
                // again as UserInfo below.
                val common = Gson().fromJson<CommonJson<Any>>(
                    str,
                    object : TypeToken<CommonJson<Any?>?>() {}.type
                )
                // The cmd match ignores case, so "customtextmsg" is accepted too. Any other cmd is
                // silently ignored.
                if (common.cmd != null && common.cmd.equals("CustomTextMsg", ignoreCase = true)) {
                    val userInfo: UserInfo? =
                        Gson().fromJson(Gson().toJson(common.data), UserInfo::class.java)
                    if (userInfo != null && groupID != null) {
                        if (mMessageListener != null) {
                            val type = userInfo.Type
                            mMessageListener!!.onGroupCustomMessage(
                                groupID,
                                type?.toIntOrNull() ?: 0,
                                sender.userID,
                                userInfo.nickName ?: "",
                                userInfo.headPic ?: "",
                                userInfo.MsgContent ?: ""
                            )
                        }
                    }
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Message envelope. The property names are the JSON keys, so renaming them changes the wire
     * format seen by other clients.
     */
    private class CommonJson<T> {
        var cmd: String? = null
        var data: T? = null
    }

    /**
     * Payload of a CustomTextMsg. The mixed-case property names are JSON keys and must stay as
     * written.
     */
    private class UserInfo {
        var GroupID: String? = null
        var Type: String? = null
        var nickName: String? = null
        var headPic: String? = null
        var MsgContent: String? = null
        var img: String? = null
        /**
         * Filled from PackageUtils each time a UserInfo is built, including during parsing, where
         * a value in the incoming JSON overwrites it.
         */
        var v: String? = PackageUtils.getVersionName2Code().toString()
        var from_where: String? = "3"
    }

    /**
     * Every event is re-posted through runOnHandlerThread, so the app listener runs later on the
     * main thread. The listener is read when the post runs, so calling setListener(null) before
     * then suppresses the event.
     */
    private inner class IMMessageCallback(private var listener: IMMessageListener?) : IMMessageListener {

        fun setListener(listener: IMMessageListener?) {
            this.listener = listener
        }

        override fun onConnected() {
            runOnHandlerThread {
                if (listener != null) {
                    listener!!.onConnected()
                }
            }
        }

        override fun onDisconnected() {
            runOnHandlerThread {
                if (listener != null) {
                    listener!!.onDisconnected()
                }
            }
        }

        override fun onPusherChanged() {
            runOnHandlerThread {
                if (listener != null) {
                    listener!!.onPusherChanged()
                }
            }
        }

        override fun onGroupDestroyed(groupId: String) {
            runOnHandlerThread {
                if (listener != null) {
                    listener!!.onGroupDestroyed(groupId)
                }
            }
        }

        override fun onDebugLog(line: String) {
            runOnHandlerThread {
                if (listener != null) {
                    // Prefix marking lines from this manager in the app's debug log.
                    listener!!.onDebugLog("[IM] $line")
                }
            }
        }

        override fun onForceOffline() {
            runOnHandlerThread {
                if (listener != null) {
                    listener!!.onForceOffline()
                }
            }
        }

        override fun onGroupTextMessage(
            roomID: String,
            senderID: String,
            message: String
        ) {
            runOnHandlerThread {
                if (listener != null) {
                    listener!!.onGroupTextMessage(
                        roomID,
                        senderID,
                        message
                    )
                }
            }
        }

        override fun onGroupCustomMessage(
            groupId: String,
            type: Int,
            senderID: String,
            userName: String,
            headPic: String,
            message: String
        ) {
            runOnHandlerThread {
                if (listener != null) {
                    listener!!.onGroupCustomMessage(
                        groupId,
                        type,
                        senderID,
                        userName,
                        headPic,
                        message
                    )
                }
            }
        }

        override fun onC2CCustomMessage(
            senderID: String,
            cmd: String,
            message: String
        ) {
            runOnHandlerThread {
                if (listener != null) {
                    listener!!.onC2CCustomMessage(senderID, cmd, message)
                }
            }
        }
    }
}
