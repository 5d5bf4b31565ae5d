package com.landario.zhuyitong.zysc.bean

/**
 *Description 疾病二级分类
 */
data class BdCateBean(
    var cat_id: String?,
    var cat_name: String?,
    var is_check: Boolean = false,
    var total_views: Int?
)
