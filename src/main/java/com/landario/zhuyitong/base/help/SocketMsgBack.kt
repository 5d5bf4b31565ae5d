/*
 * Holds one socket message record as a mutable data class; every field is a nullable String except
 * content, which nests a SocketMsgContent.
 */
package com.landario.zhuyitong.base.help

/**
 * Every property defaults to null, so an instance can be built with no arguments and filled in
 * afterwards.
 */
data class SocketMsgBack(
    var bonus_str: String? = null,
    var chat_msg_id: String? = null,
    var client_id: String? = null,
    var content: SocketMsgContent? = null,
    var create_time: String? = null,
    var is_nows: String? = null,
    var is_suppliers_send: String? = null,
    var msg_type: String? = null,
    var operation_type: String? = null,
    var platform: String? = null,
    var read_status: String? = null,
    var recipient_id: String? = null,
    var recipient_img: String? = null,
    var recipient_name: String? = null,
    var sender_id: String? = null,
    var sender_img: String? = null,
    var sender_name: String? = null,
    var suppliers_id: String? = null,
    var update_time: String? = null,
)
