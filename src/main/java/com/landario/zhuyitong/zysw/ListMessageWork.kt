/*
 * Fetches one page of conversation messages on IO and delivers it to back on Main.
 */
package com.landario.zhuyitong.zysw

import com.coze.openapi.client.common.pagination.PageResp
import com.coze.openapi.client.connversations.message.ListMessageReq
import com.coze.openapi.client.connversations.message.model.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun listMessageWork(
    req: ListMessageReq,
    back: ((PageResp<Message>?) -> Unit)
) {
    // The page is kept outside the IO block so it reaches the Main callback; it stays null if the
    // client is null or the request throws.
    var result: PageResp<Message>? = null
    withContext(Dispatchers.IO) {
        try {
            result = ZyswHelp.coze?.conversations()?.messages()?.list(
                req
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    withContext(Dispatchers.Main) {
        back.invoke(result)
    }
}
