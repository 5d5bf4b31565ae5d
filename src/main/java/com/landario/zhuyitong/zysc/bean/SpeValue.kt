/*
 * One option within a Spe; all fields, ids and prices included, are nullable Strings, so callers
 * must parse any numbers.
 */
package com.landario.zhuyitong.zysc.bean

data class SpeValue(var attr_sn: String?,
                    var format_price: String?,
                    var id: String?,
                    var img_thumb: String?,
                    var label: String?,
                    var pic_id: String?,
                    var pic_thumb: String?,
                    var price: String?)
