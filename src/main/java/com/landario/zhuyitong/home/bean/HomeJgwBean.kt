/*
 * Holds one home item with image, link, name and sort text; is_select defaults to 1, the other
 * numeric fields to 0.
 */
package com.landario.zhuyitong.home.bean

data class HomeJgwBean(
        var add_time: Int? = 0,
        var id: String? = null,
        var img_url: String? = null,
        var is_default: Int = 0,
        var is_show: Int? = 0,
        var is_select: Int? = 1,
        var name: String? = null,
        var sort: String? = null,
        var url: String? = null
)
