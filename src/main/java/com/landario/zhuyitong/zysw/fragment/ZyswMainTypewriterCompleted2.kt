/*
 * Scrolls and logs, then sets isEndDzAni to true, undoing ZyswMainTypewriterCharAdded2, before
 * calling lastQuestionAdd, so that call already sees the flag as true.
 */
package com.landario.zhuyitong.zysw.fragment

import com.coze.openapi.client.connversations.message.model.Message
import com.landario.zhuyitong.util.logD

class ZyswMainTypewriterCompleted2(private val fragment: ZyswMainFragment, private val message: Message) : () -> Unit {
    override fun invoke() {
        logD(fragment, "ZyswHelp：typewriterAppendThen:onCompleted2,${message.content}")
        fragment.smartScrollToBottom()
        fragment.isEndDzAni = true
        fragment.lastQuestionAdd()
    }
}
