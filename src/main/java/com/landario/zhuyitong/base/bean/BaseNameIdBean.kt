/*
 * Holds a name plus an optional id and extra text, both defaulting to null.
 */
package com.landario.zhuyitong.base.bean

data class BaseNameIdBean(
    var name: String?,
    var id: String? = null,
    var more: String? = null
)
