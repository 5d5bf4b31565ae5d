/*
 * A no-argument callback that logs the message content and then asks the fragment to scroll with
 * smartScrollToBottom.
 */
package com.landario.zhuyitong.zysw.fragment

import com.coze.openapi.client.connversations.message.model.Message
import com.landario.zhuyitong.util.logD

class ZyswMainTypewriterCharAdded0(private val fragment: ZyswMainFragment, private val message: Message) : () -> Unit {
    override fun invoke() {
        logD(fragment, "ZyswHelp：typewriterAppendThen:onCharAdded0,${message.content}")
        fragment.smartScrollToBottom()
    }
}
