/*
 * Holder that getZyswUrl fills from JSON with url and out_str.
 */
package com.landario.zhuyitong.zysw.bean

class ZyswUrlBean {
    var out_str: String? = null
    var url: String? = null
}
