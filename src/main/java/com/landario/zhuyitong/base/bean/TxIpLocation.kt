/*
 * Wraps a Result with a numeric status code and message text.
 */
package com.landario.zhuyitong.base.bean

data class TxIpLocation(
        val message: String,
        val result: Result,
        val status: Int
)
