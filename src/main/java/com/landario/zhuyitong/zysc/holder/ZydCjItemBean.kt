/*
 * One activity item. isSelect is declared outside the constructor, so equals, hashCode and copy
 * ignore it.
 */
package com.landario.zhuyitong.zysc.holder

data class ZydCjItemBean(var activity_id: String? = null,
                         var goods_name: String? = null,
                         var id: String? = null,
                         var imageurl: String? = null) {

    var isSelect: Boolean = false
}
