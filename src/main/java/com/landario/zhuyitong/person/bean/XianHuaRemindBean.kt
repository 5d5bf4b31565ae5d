package com.landario.zhuyitong.person.bean

/**
 * One flower (xianhua) given to the user's post.
 */
class XianHuaRemindBean {
    var uid: String? = null
    var avatar: String? = null
    var username: String? = null
    var score: String? = null
    var reason: String? = null
    var subject: String? = null
    var tid: String? = null
    var fid: String? = null
    var video_id: String? = null
}
