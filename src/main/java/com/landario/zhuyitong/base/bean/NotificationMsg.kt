package com.landario.zhuyitong.base.bean

/**
 * 描述　　: 发出通知
 */
class NotificationMsg
