/*
 * Holds one message entry as twenty nullable, mutable String properties; as a data class it gets
 * value-based equals, hashCode, toString and copy built from all of them.
 */
package com.landario.zhuyitong.msg.bean

data class LuntamMsgItemBean(
    var url: String?,
    var avatars: String?,
    var blockquote: String?,
    var comment: String?,
    var dateline: String?,
    var from_id: String?,
    var from_idtype: String?,
    var from_num: String?,
    var id: String?,
    var img_url: String?,
    var money: String?,
    var note: String?,
    var subject: String?,
    var tid: String?,
    var fid: String?,
    var video_id: String?,
    var title: String?,
    var type: String?,
    var u_name: String?,
    var u_uid: String?,
)
