/*
 * Holds one list entry as five nullable strings, all of which must be passed at construction.
 */
package com.landario.zhuyitong.live.bean

data class ZYZBFxbdListItem(
        var uid: String?,
        var user_name: String?,
        var ranking: String?,
        var head_url: String?,
        var users: String?
)
