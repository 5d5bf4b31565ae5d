/*
 * Eight nullable String properties per entry, each name also a field of LuntamMsgItemBean.
 */
package com.landario.zhuyitong.msg.bean

data class ZanMsgItem(
    var avatars: String?,
    var comment: String?,
    var dateline: String?,
    var tid: String?,
    var fid: String?,
    var video_id: String?,
    var u_name: String?,
    var u_uid: String?

)
