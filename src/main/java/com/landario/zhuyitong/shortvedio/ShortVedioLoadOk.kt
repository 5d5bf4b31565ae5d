/*
 * Holds a single mutable zl string, set through the constructor.
 */
package com.landario.zhuyitong.shortvedio

class ShortVedioLoadOk {
    var zl: String

    constructor(zl: String){
        this.zl = zl
    }

}
