/*
 * Holds one log entry's nullable text fields.
 */
package com.landario.zhuyitong.pigtool

data class PigToolMztxLog(
    var beizhu: String?,
    var days: String?,
    var first: String?,
    var time: String?
) {
    /**
     * Declared in the class body, so equals, copy and toString ignore it.
     */
    var hasYear = false
}
