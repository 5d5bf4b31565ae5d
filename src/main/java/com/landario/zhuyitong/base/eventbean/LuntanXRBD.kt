package com.landario.zhuyitong.base.eventbean

/** A post was made in the newcomer plate. */
class LuntanXRBD
