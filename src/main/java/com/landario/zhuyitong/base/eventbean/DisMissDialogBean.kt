package com.landario.zhuyitong.base.eventbean

/**
 * 第三方登录返回后发出；isDismiss == 0 时关闭等待框。
 */
class DisMissDialogBean(var isDismiss: Int)
