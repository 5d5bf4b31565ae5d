/*
 * Holds one tracking record of station, time, action and location, each nullable and defaulting to
 * null.
 */
package com.landario.zhuyitong.luntan.bean

data class LunTanSyspOrdersInfo(var AcceptStation: String? = null,
		var AcceptTime: String? = null,
		var Action: String? = null,
		var Location: String? = null)
