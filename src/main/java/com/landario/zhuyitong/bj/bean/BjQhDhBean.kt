package com.landario.zhuyitong.bj.bean

/**
 * des: 期货 - 导航
 */
data class BjQhDhBean(
    var types: String?,
    var type_id: String?,
    var type_img: String?,
    var type_name:String?
)
