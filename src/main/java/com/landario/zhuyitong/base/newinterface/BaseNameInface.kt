/*
 * Implementers must supply baseName; baseId returns null unless overridden.
 */
package com.landario.zhuyitong.base.newinterface

interface BaseNameInface {
    val baseName: String?

    // 默认没有id
    val baseId: String?
        get() = null
}
