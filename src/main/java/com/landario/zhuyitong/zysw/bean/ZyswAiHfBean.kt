package com.landario.zhuyitong.zysw.bean

/**
 * Two nullable strings, reasoning_content and output, both defaulting to null.
 */
data class ZyswAiHfBean(
    var reasoning_content: String? = null,
    var output: String? = null,
)
