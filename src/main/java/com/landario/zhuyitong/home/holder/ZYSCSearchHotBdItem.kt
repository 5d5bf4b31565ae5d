/*
 * Holds one ranking category: its name and its goods list.
 */
package com.landario.zhuyitong.home.holder

data class ZYSCSearchHotBdItem(
        var cat_name: String?,
        var goods_list: List<GoodsBdItem>?
)
