/*
 * Plain data holder implementing KeyWordsInterface; it keeps the null defaults for other params,
 * request id and request type.
 */
package com.landario.zhuyitong.zysc

import com.landario.zhuyitong.home.fragment.KeCxBean

data class KeyWordsSimpleBean(
    override var keywordSplitFields: KeCxBean?,
    override var keyword: String?,
    override var keyword_type: String?,
    override var ad_channel: String?,
    override var search_channel: Int,
    override var keyword_type_ids: Int
) : KeyWordsInterface
