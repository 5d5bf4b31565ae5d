/*
 * Creates a conversation through the shared ZyswHelp.coze client. When an id comes back, it passes
 * that id with the message, bot id and isDeepSeek flag to ZyswHelp.startChat on the main thread.
 * Otherwise backClose receives null and no chat is started.
 */
package com.landario.zhuyitong.zysw

import com.coze.openapi.client.connversations.CreateConversationReq
import com.coze.openapi.client.connversations.message.model.Message
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.zysw.bean.ZyswMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

/**
 * 创建对话
 */
internal suspend fun createConversationWork(
    req: CreateConversationReq,
    activity: BaseVbActivity<*>,
    msg: String,
    botID: String,
    isDeepSeek: Int?,
    backClose: ((ZyswMessage?) -> Unit),
    back: ((Message?) -> Unit)
) {
    // The network call runs on IO. Failures are printed and reported through backClose(null) on Main.
    withContext(Dispatchers.IO) {
        try {
            val id = ZyswHelp.coze?.conversations()?.create(req)?.conversation?.id
            // A null coze client also yields a null id, so it ends the same way as an empty
            // response; the id!! below relies on this check.
            if (id.isEmptyOr0()) {
                withContext(Dispatchers.Main) { backClose(null) }
                return@withContext
            }
            withContext(Dispatchers.Main) {
                // The callbacks go to startChat unchanged, so it reports later results through
                // them.
                ZyswHelp.startChat(
                    activity,
                    id!!, msg, botID, isDeepSeek, backClose, back
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) { backClose(null) }
        }
    }
}
