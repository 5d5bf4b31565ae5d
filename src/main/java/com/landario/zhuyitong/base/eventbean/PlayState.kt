package com.landario.zhuyitong.base.eventbean

/** Player state code (202: play error). */
class PlayState(val state: Int)
