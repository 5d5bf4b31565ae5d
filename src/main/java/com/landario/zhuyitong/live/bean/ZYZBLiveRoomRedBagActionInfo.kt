/*
 * Timing and IDs of a live room red-bag event; as a plain class, equality compares references, not
 * fields.
 */
package com.landario.zhuyitong.live.bean

class ZYZBLiveRoomRedBagActionInfo(
    /**
     * 结束时间
     */
    var end_time: Long?,
    var id: String?,
    var live_id: String?,
    /**
     * 时间
     */
    var time: Long?,
    /**
     * 开始时间
     */
    var start_time: Long?
)
