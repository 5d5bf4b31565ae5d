/*
 * Holds the name of a shipping carrier.
 */
package com.landario.zhuyitong.zysc.holder

data class ShippingInfo(var shipping_name: String?)
