package com.landario.zhuyitong.zyh.bean

/**
 * Every field is a nullable String, so dates stay unparsed text.
 */
data class OcrBack(
    var end_time: String?,  //'结束时间'
    var issueAuthority: String?, //'签发机关'
    var start_time: String?, //'开始时间'
    var validPeriod: String? //合法期间
)
