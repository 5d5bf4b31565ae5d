package com.landario.zhuyitong.live.dao

import android.os.Bundle
import com.landario.zhuyitong.live.bean.AudienceInfo
import com.tencent.rtmp.ITXLivePlayListener

/// MLVBLiveRoom 事件回调：房间消息、观众进出、错误，以及播放器事件（onPlayEvent / onNetStatus）
interface IMLVBLiveRoomListener : ITXLivePlayListener {

    /** 错误回调，-7 表示账号在其他地方登录 */
    fun onError(errorCode: Int, errorMsg: String?, extraInfo: Bundle?)

    fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?)

    fun onDebugLog(line: String?)

    /** 直播间已解散 */
    fun onRoomDestroy(roomID: String)

    fun onAudienceEnter(audienceInfo: List<AudienceInfo>?, size: Int)

    fun onAudienceExit(audienceInfo: List<AudienceInfo>?, size: Int)

    fun onRecvRoomTextMsg(roomID: String, userID: String?, msg: String?)

    fun onRecvRoomCustomMsg(roomID: String, cmd: Int, userID: String?, userName: String?, userAvatar: String?, msg: String?)

    interface LoginCallback {
        fun onError(errorCode: Int, errorInfo: String?)
        fun onSuccess()
    }

    interface EnterRoomCallback {
        fun onError(errorCode: Int, errorInfo: String?)
        fun onSuccess()
    }

    interface ExitRoomCallback {
        fun onError(errCode: Int, errInfo: String?)
        fun onSuccess()
    }

    interface SendRoomTextMsgCallback {
        fun onError(errCode: Int, errInfo: String?)
        fun onSuccess()
    }

    interface SendRoomCustomMsgCallback {
        fun onError(errCode: Int, errInfo: String?)
        fun onSuccess()
    }
}
