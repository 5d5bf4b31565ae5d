package com.landario.zhuyitong.base.eventbean

/**
 * 签到成功
 */
class ZYSCQianDaoChange {
}
