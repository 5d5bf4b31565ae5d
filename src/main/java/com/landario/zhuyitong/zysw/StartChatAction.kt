/*
 * Captures the arguments of one chat request as a no-argument function, so the request can be
 * stored and run later, for example as TokenCallback's next step.
 */
package com.landario.zhuyitong.zysw

import com.coze.openapi.client.connversations.message.model.Message
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.zysw.bean.ZyswMessage

/**
 * 开始Chat请求
 */
class StartChatAction(
    private val activity: BaseVbActivity<*>,
    private val conversation_id: String,
    private val msg: String,
    private val botID: String,
    private val isDeepSeek: Int?,
    private val backClose: (message: ZyswMessage?) -> Unit,
    private val back: (message: Message?) -> Unit
) : () -> Unit {

    /**
     * Each invocation calls ZyswHelp.startChat again with the same captured arguments, passing
     * every field unchanged.
     */
    override fun invoke() {
        start()
    }

    //开启新的Chat对话
    fun start() =
        ZyswHelp.startChat(activity, conversation_id, msg, botID, isDeepSeek, backClose, back)
}
