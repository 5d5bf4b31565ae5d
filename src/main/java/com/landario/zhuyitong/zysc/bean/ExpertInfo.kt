package com.landario.zhuyitong.zysc.bean

/**
 * 专家
 */
data class ExpertInfo(
        var expert_desc: String?,
        var expert_name: String?,
        var expert_service: String?,
        var expert_tel: String?
)
