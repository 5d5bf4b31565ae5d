/*
 * Carries the same farm fields as ZzxCqDetail plus pigsty_id and link, all as nullable, mutable
 * strings.
 */
package com.landario.zhuyitong.zyh.bean

data class ZzxCqItem(
        var cover: String?,
        var pigsty_id: String?,
        var link: String?,
        var farm_address: String?,
        var farm_name: String?,
        var mobile: String?,
        var pig_farm_id: String?,
        var pre_status: String?,
        var scale: String?
)
