package com.landario.zhuyitong.base.eventbean

/** position 处的猪友圈行要重画 */
class LunTanPigFriendImgNotify(@JvmField var position: Int)
