package com.landario.zhuyitong.base.eventbean

/**
 * 拆红包成功
 */
class GetBonusSuccess
