package com.landario.zhuyitong.base.bean

/**
 * 修改首页tab
 */
class ChangeAppHomeIndex(val index: Int, val tag: String? = null)
