/*
 * Wraps one getListMessage request in a function that takes no arguments, so the page query can be
 * stored and run later just by invoking it.
 */
package com.landario.zhuyitong.zysw

import com.coze.openapi.client.common.pagination.PageResp
import com.coze.openapi.client.connversations.message.model.Message
import com.landario.zhuyitong.base.BaseVbActivity

internal class GetListMessageCall(
    private val activity: BaseVbActivity<*>,
    private val conversationId: String,
    private val beforeId: String?,
    private val afterId: String?,
    private val limit: Int,
    private val back: ((PageResp<Message>?) -> Unit)
) : () -> Unit {
    /**
     * Each call passes the same constructor values, so repeated calls make identical queries.
     */
    override fun invoke() {
        ZyswHelp.getListMessage(
            activity,
            conversationId,
            beforeId,
            afterId,
            limit,
            back
        )
    }
}
