package com.landario.zhuyitong.base.eventbean

/**
 * Asks the shop comment lists to reload.
 */
class ZYSCCommentRefresh
