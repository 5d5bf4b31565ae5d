package com.landario.zhuyitong.base.eventbean

/** 播放器状态码（202：播放出错） */
class PlayState(val state: Int)
