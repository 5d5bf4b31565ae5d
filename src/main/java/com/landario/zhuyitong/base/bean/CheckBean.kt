package com.landario.zhuyitong.base.bean

/**
 * One row of a single-choice list: its name, whether it is chosen, and an optional value (msg,
 * e.g. an amount or an id) carried with it.
 */
class CheckBean(var name: String?, var isCheck: Boolean) {
    var msg: String? = null

    constructor(name: String?, msg: String?, isCheck: Boolean) : this(name, isCheck) {
        this.msg = msg
    }
}
