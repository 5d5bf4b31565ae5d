package com.landario.zhuyitong.luntan.bean

/**
 * A sign-in task: icon, title, message, button text, status ("1" done) and the page it opens.
 */
class LunTanQianDaoBean {
    var img: String? = null
    var title: String? = null
    var mes: String? = null
    var button: String? = null
    var status: String? = null
    var url: String? = null
}
