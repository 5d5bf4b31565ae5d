/*
 * Conversation-list callback for the Sobot SDK: each onConversationInit call passes its context
 * and Information unchanged to MySobotChatActivity.goHere.
 */
package com.landario.zhuyitong.base.dao

import android.content.Context
import com.landario.zhuyitong.MySobotChatActivity
import com.sobot.chat.api.model.Information
import com.sobot.chat.listener.SobotConversationListCallback

private class ZhiChiHelperOpenMsgList1 : SobotConversationListCallback {
    override fun onConversationInit(
        mContext: Context,
        info: Information
    ) {
        MySobotChatActivity.goHere(
            mContext,
            info
        )
    }
}
