/*
 * Captures one conversation request as a no-argument function, so it can be kept and run later,
 * for example after a token arrives.
 */
package com.landario.zhuyitong.zysw

import com.coze.openapi.client.connversations.message.model.Message
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.zysw.bean.ZyswMessage

/**
 * 开始会话请求
 */
class StartConversationAction(
    private val activity: BaseVbActivity<*>,
    private val msg: String,
    private val conversation_id: String,
    private val isDeepSeek: Int?,
    private val backClose: (message: ZyswMessage?) -> Unit,
    private val back: (message: Message?) -> Unit
) : () -> Unit {

    /**
     * Each invocation forwards to ZyswHelp.startConversation, which takes msg before
     * conversation_id, the reverse of the startChat order.
     */
    override fun invoke() {
        start()
    }

    //开启新的会话
    fun start() =
        ZyswHelp.startConversation(activity, msg, conversation_id, isDeepSeek, backClose, back)
}
