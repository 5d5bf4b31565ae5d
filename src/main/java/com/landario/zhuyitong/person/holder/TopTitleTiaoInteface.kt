/*
 * Holds an optional no-argument callback, topTitleTiao, that implementers keep and callers may
 * set.
 */
package com.landario.zhuyitong.person.holder

interface TopTitleTiaoInteface {
    var topTitleTiao: (() -> Unit)?
}
