/*
 * Holds one list entry as five nullable strings, and every constructor argument is required.
 */
package com.landario.zhuyitong.live.bean

data class ZYZBDsbdListItem(
        var uid: String?,
        var username: String?,
        var ranking: String?,
        var avatar: String?,
        var total_fee: String?
)
