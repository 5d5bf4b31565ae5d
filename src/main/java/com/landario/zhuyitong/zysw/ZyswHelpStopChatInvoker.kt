/*
 * Wraps a ZyswHelp.stopChat call as a no-argument function, holding the activity, both ids and the
 * callback until it is invoked.
 */
package com.landario.zhuyitong.zysw

import com.coze.openapi.client.chat.CancelChatResp
import com.landario.zhuyitong.base.BaseVbActivity

internal class ZyswHelpStopChatInvoker(
    private val activity: BaseVbActivity<*>,
    private val conversationId: String,
    private val chatId: String,
    private val back: (CancelChatResp?) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        ZyswHelp.stopChat(activity, conversationId, chatId, back)
    }
}
