package com.landario.zhuyitong.live.bean

/**
 * A viewer entering or leaving a live room, as reported to IMLVBLiveRoomListener.
 */
class AudienceInfo
