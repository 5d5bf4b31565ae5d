package com.landario.zhuyitong.base.eventbean

/** 在新人版块发了帖 */
class LuntanXRBD
