/*
 * A single stateless callback that only logs a successful room text send.
 */
package com.landario.zhuyitong.live

import com.landario.zhuyitong.util.LogUtils

internal object TextSendCallback : () -> Unit {

    override fun invoke() {
        LogUtils.d("sendRoomTextMsg success:")
    }
}
