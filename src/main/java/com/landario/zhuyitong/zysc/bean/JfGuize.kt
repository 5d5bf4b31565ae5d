/*
 * Record with image, name, url, status and point values, all kept as nullable Strings.
 */
package com.landario.zhuyitong.zysc.bean

data class JfGuize(
        var img: String?,
        var is_status: String?,
        var name: String?,
        var url: String?,
        var points: String?,
        var rank_points: String?
)
