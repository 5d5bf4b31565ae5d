/*
 * Links a user to a goods name with address, consignee and phone fields; all are nullable Strings
 * defaulting to null, wintime included.
 */
package com.landario.zhuyitong.zysc.bean

data class StoreMylottuser(
    var address: String? = null,
    var id: String? = null,
    var goods_type: String? = null,
    var consignee: String? = null,
    var goods_name: String? = null,
    var status: String? = null,
    var tel: String? = null,
    var user_id: String? = null,
    var user_name: String? = null,
    var wintime: String? = null
)
