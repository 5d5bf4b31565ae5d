/*
 * Extension that deletes every ".00" substring, so "12.00" becomes "12".
 */
package com.landario.zhuyitong.base.cons

inline fun String.clear0(): String {
    return replace(".00", "")
}
