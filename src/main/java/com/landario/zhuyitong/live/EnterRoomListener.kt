/*
 * Handles the result of entering the chat room. A failure shows an error and quits the activity,
 * naming code 10010 specially. Success sends a custom room message of type 9 with empty text, then
 * reports the current user as a joined audience member.
 */
package com.landario.zhuyitong.live

import com.landario.zhuyitong.live.dao.IMHelper
import com.landario.zhuyitong.live.dao.IMLVBLiveRoomListener
import com.landario.zhuyitong.util.LogUtils

class EnterRoomListener(private val activity: ZYZBLiveRoomActivity) : IMLVBLiveRoomListener.EnterRoomCallback {

    /**
     * 进入聊天室失败
     */
    override fun onError(errCode: Int, errInfo: String?) {
        LogUtils.d("enterRoom,onError,errCode=$errCode,$errInfo")
        // 10010: 聊天室已解散
        if (10010 == errCode) {
            activity.showErrorAndQuit("加入房间失败，聊天室已解散")
        } else {
            activity.showErrorAndQuit("加入房间失败，Error:$errCode")
        }
    }

    /**
     * 进入聊天室成功
     */
    override fun onSuccess() {
        LogUtils.d("enterRoom,onSuccess")
        IMHelper.sendRoomCustomMsg("", 9, null)
        // Requires loginInfo and its userName to be set; !! throws otherwise.
        activity.handleAudienceJoinMsg(activity.loginInfo!!.userName!!)
    }
}
