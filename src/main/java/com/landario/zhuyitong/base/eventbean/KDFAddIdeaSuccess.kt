package com.landario.zhuyitong.base.eventbean

/** An idea was added. */
class KDFAddIdeaSuccess
