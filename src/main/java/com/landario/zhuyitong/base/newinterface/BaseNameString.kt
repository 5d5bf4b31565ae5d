package com.landario.zhuyitong.base.newinterface

/**
 * A plain string shown as a name in the pickers that list [BaseNameInface] items.
 */
class BaseNameString(private val name: String) : BaseNameInface {
    override val baseName: String
        get() = name
}
