/*
 * Static helpers that send a live-room text or custom message through the shared room instance.
 * The optional callback runs only when the send succeeds. A failure is only logged with its code
 * and text, so callers are never told about it.
 */
package com.landario.zhuyitong.live.dao

import com.landario.zhuyitong.util.LogUtils

class IMHelper {

    companion object {

        fun sendRoomTextMsg(msg : String,function: (() -> Unit)?) {
                MLVBLiveRoomImpl.sharedInstance().sendRoomTextMsg(msg,object : IMLVBLiveRoomListener.SendRoomTextMsgCallback {
                    override fun onSuccess() {
                        function?.invoke()
                    }

                    override fun onError(errCode: Int, errInfo: String?) {
                        LogUtils.e("发送文本消息失败，$errCode,$errInfo")
                    }

                })
        }

        fun sendRoomCustomMsg(msg: String,msg_type : Int, function: (() -> Unit)?) {
                // msg_type is passed through unchanged together with the message body.
                MLVBLiveRoomImpl.sharedInstance().sendRoomCustomMsg(msg, msg_type,object : IMLVBLiveRoomListener.SendRoomCustomMsgCallback {
                    override fun onSuccess() {
                        function?.invoke()
                    }

                    override fun onError(errCode: Int, errInfo: String?) {
                        LogUtils.e("发送自定义消息失败，$errCode,$errInfo")
                    }

                })
        }
    }
}
