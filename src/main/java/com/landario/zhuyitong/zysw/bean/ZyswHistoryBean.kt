package com.landario.zhuyitong.zysw.bean

/**
 * Record of five nullable string fields, each defaulting to null.
 */
data class ZyswHistoryBean(
    var add_time: String? = null,
    var content: String? = null,
    var conversation_id: String? = null,
    var id: String? = null,
    var user_id: String? = null,
)
