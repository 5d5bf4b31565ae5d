package com.landario.zhuyitong.base.bean

/**
 * 带着客服未读消息数的事件（新建的实例带 0）。
 */
class PopupItemBean {
    var num: Int = 0
}
