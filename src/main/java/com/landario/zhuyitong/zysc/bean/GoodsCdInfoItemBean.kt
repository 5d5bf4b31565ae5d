/*
 * Holds an act_id and title pair, both nullable, compared by value.
 */
package com.landario.zhuyitong.zysc.bean

data class GoodsCdInfoItemBean(var act_id: String?,
                               var title: String?)
