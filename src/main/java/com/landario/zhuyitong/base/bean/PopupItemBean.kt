package com.landario.zhuyitong.base.bean

/**
 * Event carrying the unread customer-service message count (a new instance carries 0).
 */
class PopupItemBean {
    var num: Int = 0
}
