/*
 * Sets the fragment's isEndDzAni to false, scrolls with smartScrollToBottom and logs the content.
 * ZyswMainTypewriterCompleted2 sets the flag back to true.
 */
package com.landario.zhuyitong.zysw.fragment

import com.coze.openapi.client.connversations.message.model.Message
import com.landario.zhuyitong.util.logD

class ZyswMainTypewriterCharAdded2(private val fragment: ZyswMainFragment, private val message: Message) : () -> Unit {
    override fun invoke() {
        fragment.isEndDzAni = false
        fragment.smartScrollToBottom()
        logD(fragment, "ZyswHelp：typewriterAppendThen:onCharAdded2,${message.content}")
    }
}
