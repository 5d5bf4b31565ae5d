package com.landario.zhuyitong.person.bean

/**
 * 别人给用户帖子送的一朵鲜花（xianhua）。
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
