/*
 * Holds nine nullable, mutable strings; is_push and is_start are kept as text, not booleans.
 */
package com.landario.zhuyitong.zyh.bean

data class ZzxZsDetail(
    var cover: String?,
    var is_push: String?,
    var is_start: String?,
    var link: String?,
    var pig_farm_id: String?,
    var pigsty_id: String?,
    var title: String?,
    var mobile: String?,
    var uid: String?
)
