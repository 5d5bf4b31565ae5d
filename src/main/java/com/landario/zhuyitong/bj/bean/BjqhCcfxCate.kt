/*
 * Wraps a single mutable, nullable string property, contract_name, in a data class.
 */
package com.landario.zhuyitong.bj.bean

data class BjqhCcfxCate(
    var contract_name: String?
)
