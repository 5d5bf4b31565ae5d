package com.landario.zhuyitong.base.eventbean

/** 添加了一条意见 */
class KDFAddIdeaSuccess
