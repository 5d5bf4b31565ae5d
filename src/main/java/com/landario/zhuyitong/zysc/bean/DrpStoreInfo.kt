package com.landario.zhuyitong.zysc.bean

/**
 * 分销店铺信息
 */
data class DrpStoreInfo(
        var add_time: String? = null,
        var id: String? = null,
        var store_banner: String? = null,
        var store_logo: String? = null,
        var store_name: String? = null,
        var user_id: String? = null,
        var user_name: String? = null,
        var all_num: Int = 0,
        var drp_user_url: String? = null,
        var share_bean: BaseShareBean? = null,
        var new_count: Int = 0
)
