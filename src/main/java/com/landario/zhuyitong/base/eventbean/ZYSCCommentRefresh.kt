package com.landario.zhuyitong.base.eventbean

/**
 * 让商城的评论列表重新加载。
 */
class ZYSCCommentRefresh
