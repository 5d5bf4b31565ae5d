/*
 * Holds a nullable category name with optional fid and typeid.
 */
package com.landario.zhuyitong.kdf

data class KYCateBean(
	var name: String?,
	var fid: String? = null,
	var typeid: String? = null
)
