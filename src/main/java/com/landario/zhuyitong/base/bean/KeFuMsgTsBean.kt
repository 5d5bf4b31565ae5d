package com.landario.zhuyitong.base.bean

/**
 * Customer-service unread hint; num is the unread count shown on the badge.
 */
class KeFuMsgTsBean {
    var num: Int = 0
}
