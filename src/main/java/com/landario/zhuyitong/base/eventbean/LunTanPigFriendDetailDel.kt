package com.landario.zhuyitong.base.eventbean

/** The pig-friend post at position was deleted. */
class LunTanPigFriendDetailDel(val position: Int)
