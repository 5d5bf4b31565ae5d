package com.landario.zhuyitong.base.eventbean

/** The forum plate list should reload. */
class RefreshLunTanPlate
