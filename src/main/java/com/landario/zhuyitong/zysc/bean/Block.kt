/*
 * Holds one block record; every field is a nullable String, so values such as price and end_time
 * stay text and must be parsed by whoever reads them.
 */
package com.landario.zhuyitong.zysc.bean

data class Block(
        var block_id: String?,
        var bsort: String?,
        var content: String?,
        var end_time: String?,
        var fisad: String?,
        var fosad: String?,
        var from_ad: String?,
        var id: String?,
        var imageurl: String?,
        var oldurl: String?,
        var open_type: String?,
        var price: String?,
        var remarks: String?,
        var show_utype: String?,
        var title: String?,
        var url: String?
)
