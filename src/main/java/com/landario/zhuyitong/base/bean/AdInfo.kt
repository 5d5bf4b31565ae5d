/*
 * Immutable value holding adcode with nation, province, city and district strings.
 */
package com.landario.zhuyitong.base.bean

data class AdInfo(
	val adcode: Int,
	val city: String,
	val district: String,
	val nation: String,
	val province: String
)
