/*
 * Holds one record in six nullable string fields; each defaults to null, so an instance can be
 * built with no arguments.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYZBHomeTsItem(
        var display_type: String? = null,
        var f_url: String? = null,
        var live_id: String? = null,
        var live_name: String? = null,
        var mshop_logo: String? = null,
        var suppliers_name: String? = null
)
