/*
 * Holds one history chat message and converts it to a TCChatEntity, showing the current user's own
 * messages as sent by "我" and defaulting a null type to 1.
 */
package com.landario.zhuyitong.live.holder

import com.landario.zhuyitong.base.cons.UserInfoHelp
import com.landario.zhuyitong.live.message.TCChatEntity

class ZYZBHistoryMsgBean(
        var MsgContent:String?,
        var headPic:String?,
        var nickName:String?,
        var type:Int?
) {
    fun convertToTCChatEntity():TCChatEntity = TCChatEntity().apply {
        setSenderName(if (nickName==UserInfoHelp.getUname()) "我" else nickName)
        content = MsgContent
        setType(this@ZYZBHistoryMsgBean.type?:1)
    }
}
