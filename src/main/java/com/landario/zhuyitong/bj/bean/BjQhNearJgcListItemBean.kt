/*
 * Holds a clearing house name, id, juli and lang, each a nullable, mutable String.
 */
package com.landario.zhuyitong.bj.bean

data class BjQhNearJgcListItemBean(
    var clearing_house_name: String?,
    var id: String?,
    var juli: String?,
    var lang: String?
)
