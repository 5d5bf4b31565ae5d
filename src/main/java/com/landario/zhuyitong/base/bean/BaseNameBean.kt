/*
 * Holds a name plus an optional type and extra text, both defaulting to null.
 */
package com.landario.zhuyitong.base.bean

data class BaseNameBean(
    var name: String?,
    var type: String? = null,
    var more: String? = null
)
