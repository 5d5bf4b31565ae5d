package com.landario.zhuyitong.luntan.bean

/**
 * 一个签到任务：图标、标题、说明、按钮文字、状态（"1" 为已完成）和它打开的页面。
 */
class LunTanQianDaoBean {
    var img: String? = null
    var title: String? = null
    var mes: String? = null
    var button: String? = null
    var status: String? = null
    var url: String? = null
}
