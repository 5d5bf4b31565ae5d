package com.landario.zhuyitong.zysc

/**
 * 把页面当前的搜索关键词信息复制成一个 KeyWordsSimpleBean，带到下一个页面
 */
fun KeyWordsInterface.getSimpleBean(): KeyWordsSimpleBean = KeyWordsSimpleBean(
    keywordSplitFields,
    keyword,
    keyword_type,
    ad_channel,
    search_channel,
    keyword_type_ids
)

@JvmName("getSimpleBeanOf")
fun getSimpleBean(keyWords: KeyWordsInterface): KeyWordsSimpleBean = keyWords.getSimpleBean()
