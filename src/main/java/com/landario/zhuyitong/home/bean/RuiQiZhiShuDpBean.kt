/*
 * Plain holder of four nullable strings with data-class equality and copy.
 */
package com.landario.zhuyitong.home.bean

data class RuiQiZhiShuDpBean(
    var aid: String? = null,
    var body: String? = null,
    var title: String? = null,
    var type_id: String? = null
)
