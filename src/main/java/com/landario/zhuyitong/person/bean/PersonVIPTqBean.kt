package com.landario.zhuyitong.person.bean

/**
 * 会员等级页：会员的状态、这一等级的权益（quanxian）、指引页（fingerpost）和说明。
 */
class PersonVIPTqBean {
    var member: Member = Member()
    var quanxian: List<QuanxianBean>? = null
    var fingerpost: String? = null
    var note: String? = null

    class Member {
        var type: String? = null
        var stars: String? = null
        var avatar: String? = null
        var username: String? = null
        var grouptitle: String? = null
        var nextgroup: String? = null
        var compare: String? = null
        var jifen: String? = null
        var zhubi: String? = null
    }

    class QuanxianBean {
        var key: String? = null
        var value: String? = null
    }
}
