package com.landario.zhuyitong.zysc

/**
 * Builds a new KeyWordsSimpleBean from the keyword fields on every access.
 */
val KeyWordsInterface.simpleBean: KeyWordsSimpleBean
    get() = KeyWordsSimpleBean(keywordSplitFields, keyword, keyword_type, ad_channel, search_channel, keyword_type_ids)
