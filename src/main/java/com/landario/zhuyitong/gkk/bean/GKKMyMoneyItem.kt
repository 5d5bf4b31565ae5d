/*
 * Holds one money record as five immutable, non-null strings, so commission and settlement_time
 * stay unparsed text.
 */
package com.landario.zhuyitong.gkk.bean

data class GKKMyMoneyItem(
    val commission: String,
    val kid: String,
    val settlement_time: String,
    val tec_id: String,
    val title: String
)
