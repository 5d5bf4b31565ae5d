/*
 * Pairs a non-null success flag with non-null text content.
 */
package com.landario.zhuyitong.base.bean

data class BaseBooleanBean(
    var isSuccess: Boolean,
    var content: String,
)
