/*
 * Carries one live list entry as a Parcelable data class, so it can travel in an Intent or Bundle.
 */
package com.landario.zhuyitong.live.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZYZBLiveListItem(
    var add_time:String?,
    var clicks:String?,
    var fosad:String?,
    var givelike: Int = 0,
    var l_live_url:String?,
    var live_id:String?,
    var live_name:String?,
    var live_pic:String?,
    var live_start:String?,
    var live_start_time:String?,
    var is_subscribe:String?,
    var status:String?
): Parcelable
