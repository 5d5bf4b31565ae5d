/*
 * Scrolls with smartScrollToBottom and logs the content. Unlike ZyswMainTypewriterCompleted2, it
 * neither changes isEndDzAni nor calls lastQuestionAdd.
 */
package com.landario.zhuyitong.zysw.fragment

import com.coze.openapi.client.connversations.message.model.Message
import com.landario.zhuyitong.util.logD

class ZyswMainTypewriterCompleted0(private val fragment: ZyswMainFragment, private val message: Message) :
    () -> Unit {
    override fun invoke() {
        fragment.smartScrollToBottom()
        logD(fragment, "ZyswHelp：typewriterAppendThen:onCompleted0,${message.content}")
    }
}
