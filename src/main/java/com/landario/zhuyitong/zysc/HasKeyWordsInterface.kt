/*
 * Lets callers read and set a search keyword and its split fields.
 */
package com.landario.zhuyitong.zysc

import com.landario.zhuyitong.home.fragment.KeCxBean

interface HasKeyWordsInterface {
    var keywordSplitFields: KeCxBean?
    var keyword: String?
}
