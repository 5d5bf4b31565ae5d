package com.landario.zhuyitong.base.eventbean

/**
 * 正在播放的广播换了；id 是它的 aid（没有在播时为 ""）。
 */
class ChangeZYGB(var id: String?)
