package com.landario.zhuyitong.live.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 直播间信息（直播间详情里的 live_info）
 */
@Parcelize
data class ZYZBLiveInfo(
    var live_id: String? = null,
    var uid: String? = null,
    /**
     * 即时通讯群组ID
     */
    var groupid: String? = null,
    var live_name: String? = null,
    var live_pic: String? = null,
    var live_tag: String? = null,
    var live_introduce: String? = null,
    var live_welcome_speech: String? = null,
    /**
     * 开播时间（秒）
     */
    var live_start: String? = null,
    /**
     * 状态：3 回放，4 预告
     */
    var status: String? = null,
    /**
     * 2 竖屏
     */
    var display_type: String? = null,
    /**
     * 直播流地址
     */
    var f_url: String? = null,
    /**
     * 回放地址
     */
    var video_url: String? = null,
    var clicks: String? = null,
    var givelike: Int = 0,
    var fosad: String? = null,
    var is_share: String? = null,
    var is_reward: String? = null,
    var is_redpackage: Int = 0,
    var is_subscribe: Int = 0,
    var pre_live_id: String? = null,
    var pre_live_pic: String? = null,
    var next_live_id: String? = null,
    var next_live_pic: String? = null
) : Parcelable
