/*
 * Holds one message-list entry. Every field has a default, so the class also has a no-argument
 * constructor, and a field left unset stays null or zero.
 */
package com.landario.zhuyitong.msg.bean

data class HomeMsgItem(
    var id: String? = null,
    var url:String? = null,
    var u_uid: String? = null,
    var u_name: String? = null,
    var dateline: String? = null,
    var from_idtype: String? = null,
    var from_id: String? = null,
    var tid: String? = null,
    var fid: String? = null,
    var pid: String? = null,
    var lou_id: String? = null,
    var content: String? = null,
    var read_msg_num: String? = null,
    var sender_id: String? = null,
    var suppliers_id: String? = null,
    var is_guan: String? = null,
    var video_id: String? = null,
    var sender_img_locate:Int = 0,
    var sender_img: String? = null,
    var sender_name:String? = null,
){
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy, and a copied
     * item starts back at false.
     */
    var isShowRedPoint = false
}
