package com.landario.zhuyitong.zysc.bean

/**
 * Plain data class pairing a nullable title with a nullable url.
 */
data class Share(
    var title: String?,
    var url: String?
)
