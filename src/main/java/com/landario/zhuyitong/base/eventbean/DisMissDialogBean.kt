package com.landario.zhuyitong.base.eventbean

/**
 * Posted after a third-party sign-in returns; isDismiss == 0 closes the waiting dialog.
 */
class DisMissDialogBean(var isDismiss: Int)
