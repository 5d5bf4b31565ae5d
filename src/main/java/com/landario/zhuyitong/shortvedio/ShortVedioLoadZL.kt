/*
 * Holds mutable zl and from strings, both required by the constructor.
 */
package com.landario.zhuyitong.shortvedio

class ShortVedioLoadZL {
    var zl: String
    var from: String

    constructor(zl: String,from: String) {
        this.zl = zl
        this.from = from
    }

}
