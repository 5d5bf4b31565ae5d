/*
 * Groups a user's consignee, image and id as nullable strings.
 */
package com.landario.zhuyitong.live.bean

data class ZYZBZjUserInfo(
    var consignee: String?,
    var img: String?,
    var user_id: String?
)
