package com.landario.zhuyitong.base.eventbean

/**
 * 刷新维观播列表
 */
class RefreshWzbList
