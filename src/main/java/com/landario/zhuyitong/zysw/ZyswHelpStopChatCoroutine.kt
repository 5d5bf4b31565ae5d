/*
 * Runs a chat-cancel request on the IO dispatcher, then passes its response to the callback on the
 * main dispatcher.
 */
package com.landario.zhuyitong.zysw

import com.coze.openapi.client.chat.CancelChatReq
import com.coze.openapi.client.chat.CancelChatResp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun cancelChatAndReport(
    req: CancelChatReq,
    back: (CancelChatResp?) -> Unit
) {
    val res = withContext(Dispatchers.IO) {
        try {
            ZyswHelp.coze?.chat()?.cancel(req)
        } catch (e: Exception) {
            e.printStackTrace()
            // A thrown exception, like a missing client, reaches the callback as null.
            null
        }
    }
    withContext(Dispatchers.Main) {
        back.invoke(res)
    }
}
