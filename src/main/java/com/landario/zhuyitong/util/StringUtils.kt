package com.landario.zhuyitong.util

/**
 * 字符串判断
 */
object StringUtils {
    /** null、空串或只有空白 */
    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean = str == null || str.toString().trim().isEmpty()

    /** 全是数字(不为空) */
    @JvmStatic
    fun isNumeric(str: String?): Boolean = !str.isNullOrEmpty() && str.all { it in '0'..'9' }
}
