/*
 * Holds an icon entry's integer icon, image address, name and link, all nullable.
 */
package com.landario.zhuyitong.base.bean

data class BaseIconBean(
    var icon: Int?,
    var img_url: String?,
    var name: String?,
    var url: String?,
)
