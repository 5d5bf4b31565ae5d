package tools.shenle.slbaseandroid.baseall.extensions

/**
 * 为null、空白、"null"、"0"、"0.0"、"0.00"时返回true（与 String?.isEmptyOr0() 相同）
 */
fun isEmptyOr0(s: String?): Boolean = s.isEmptyOr0()
