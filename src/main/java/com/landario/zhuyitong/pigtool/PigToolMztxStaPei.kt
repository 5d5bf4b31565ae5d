/*
 * Holds a nullable name and status pair as a plain data class.
 */
package com.landario.zhuyitong.pigtool

data class PigToolMztxStaPei(var name: String?, var status: String?)
