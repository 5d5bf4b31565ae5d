package com.landario.zhuyitong.zysw.bean

/**
 * Wraps a nullable other_question list of strings, null by default.
 */
data class ZyswAiOtherQuestionBean(
    var other_question: List<String>? = null
)
