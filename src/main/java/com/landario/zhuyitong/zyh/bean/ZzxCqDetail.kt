/*
 * Holds seven nullable, mutable strings for a farm: cover, name, address, mobile, farm id, scale
 * and status.
 */
package com.landario.zhuyitong.zyh.bean

data class ZzxCqDetail(
        var cover: String?,
        var farm_address: String?,
        var farm_name: String?,
        var mobile: String?,
        var pig_farm_id: String?,
        var pre_status: String?,
        var scale: String?
)
