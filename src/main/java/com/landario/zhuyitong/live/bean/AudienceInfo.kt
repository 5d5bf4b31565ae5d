package com.landario.zhuyitong.live.bean

/**
 * 观众进入或离开直播间，报给 IMLVBLiveRoomListener。
 */
class AudienceInfo
