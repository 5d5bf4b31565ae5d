/*
 * Extends the keyword contract with keyword type, ad channel, search channel and type ids.
 */
package com.landario.zhuyitong.zysc

interface KeyWordsInterface : HasKeyWordsInterface {
    var keyword_type: String?
    var ad_channel: String?
    var search_channel: Int
    var keyword_type_ids: Int
    /**
     * These three default to null, so implementers override them only when they carry such values.
     */
    val keywordOtherParams: Any? get() = null
    val requestId: String? get() = null
    val requestType: String? get() = null
}
