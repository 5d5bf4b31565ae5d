package com.landario.zhuyitong.zyh.bean

/**
 * Each refuse flag and its reason are independent nullable Strings, so nothing here ties a
 * reason's presence to its flag.
 */
data class ZyhApplyDetail(
    var effective: String?,//生效
    var effective_end_time: String?,//生效 结束时间
    var effective_start_time: String?,//生效 开始时间
    var empower_refuse: String?,//授权 拒绝
    var empower_refuse_reason: String?,//授权 拒绝 原因
    var id_card_refuse: String?,//身份证 拒绝
    var id_card_refuse_reason: String?,//身份证  拒绝  原因
    var license_refuse: String?, //营业  执照拒绝
    var license_refuse_reason: String?, //营业  执照  拒绝  原因
    var id_card_tips: String?,//身份证  申请  提示

    var license_tips: String?,//营业  执照  申请   提示

    var empower_tips: String?//授权  申请   提示

)
