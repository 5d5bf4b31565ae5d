/*
 * Only logs the outcome of leaving a room: errors as warnings with their info, success at debug
 * level.
 */
package com.landario.zhuyitong.live

import com.landario.zhuyitong.live.dao.IMLVBLiveRoomListener
import com.landario.zhuyitong.util.LogUtils

/**
 * 退出房间回调
 */
class ExitRoomListener : IMLVBLiveRoomListener.ExitRoomCallback {

    override fun onError(errCode: Int, errInfo: String?) {
        LogUtils.w("exit room error : $errInfo")
    }

    override fun onSuccess() {
        LogUtils.d("exit room success ")
    }
}
