/*
 * Wraps a nullable list of SearchBoxItem entries in one mutable field.
 */
package com.landario.zhuyitong.zysc.bean

data class SearChBox(
    var search_box: List<SearchBoxItem>?
)
