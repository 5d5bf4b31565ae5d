/*
 * Describes one type option by id, name, description text and image string, all nullable.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCShTypeItem(
        var dec: String?,
        var id: String?,
        var img: String?,
        var type_name: String?,
)
