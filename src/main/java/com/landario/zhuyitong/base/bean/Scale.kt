package com.landario.zhuyitong.base.bean

/**
 * Holder of a string list answer (the data array of a scale request).
 */
class Scale {
    var data: List<String>? = null
}
