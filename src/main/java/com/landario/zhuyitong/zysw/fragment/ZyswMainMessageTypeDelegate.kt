/*
 * Picks a view type for each message by checking in a fixed order. QUESTION messages get 1
 * whatever their content. Content starting with tag_other_question that has a non-empty
 * other_question gets 2. Content starting with tag_zst that has a non-empty url gets 3. Anything
 * else, including a tagged message without its list or url, gets 0, and each non-question branch
 * logs the content and url.
 */
package com.landario.zhuyitong.zysw.fragment

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.coze.openapi.client.connversations.message.model.MessageType
import com.landario.zhuyitong.util.logD
import com.landario.zhuyitong.zysw.bean.ZyswMessage

class ZyswMainMessageTypeDelegate : BaseMultiTypeDelegate<ZyswMessage>() {
    override fun getItemType(data: List<ZyswMessage>, position: Int): Int {
        return if (data[position].type == MessageType.QUESTION) {
            1
        } else if (data[position].content.startsWith(ZyswMessage.tag_other_question)
            && !data[position].other_question.isNullOrEmpty()
        ) {
            logD(
                this,
                "ZyswHelp：getItemType1," + data[position].content + "," + data[position].url
            )
            2
        } else if (data[position].content.startsWith(ZyswMessage.tag_zst)
            && data[position].url.isNullOrEmpty().not()
        ) {
            logD(
                this,
                "ZyswHelp：getItemType2," + data[position].content + "," + data[position].url
            )
            3
        } else {
            logD(
                this,
                "ZyswHelp：getItemType," + data[position].content + "," + data[position].url
            )
            0
        }
    }
}
