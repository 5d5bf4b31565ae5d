package com.landario.zhuyitong.base.eventbean

/** position 处的猪友圈动态已删除 */
class LunTanPigFriendDetailDel(val position: Int)
