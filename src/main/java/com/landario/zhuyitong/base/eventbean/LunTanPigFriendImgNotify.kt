package com.landario.zhuyitong.base.eventbean

/** The pig-friend row at position should redraw. */
class LunTanPigFriendImgNotify(@JvmField var position: Int)
