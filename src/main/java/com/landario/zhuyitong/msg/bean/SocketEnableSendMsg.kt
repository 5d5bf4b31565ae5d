/*
 * Holds a nullable message string and two nullable Int codes, compared by value.
 */
package com.landario.zhuyitong.msg.bean

data class SocketEnableSendMsg(
    var msg: String?,
    var status: Int?,
    var is_show: Int?
)
