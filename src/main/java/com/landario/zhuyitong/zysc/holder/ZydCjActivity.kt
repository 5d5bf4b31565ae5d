/*
 * Holds one activity's name, description, consume value, id and show flag.
 */
package com.landario.zhuyitong.zysc.holder

data class ZydCjActivity(
    var activity_name: String?,
    var activity_desc: String?,
    var consume: Int?,
    var id: String?,
    var is_show: String?
)
