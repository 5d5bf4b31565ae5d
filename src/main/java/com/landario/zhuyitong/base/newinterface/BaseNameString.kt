package com.landario.zhuyitong.base.newinterface

/**
 * 在列出 [BaseNameInface] 的选择器里作为名字显示的普通字符串。
 */
class BaseNameString(private val name: String) : BaseNameInface {
    override val baseName: String
        get() = name
}
