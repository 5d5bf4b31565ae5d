package com.landario.zhuyitong.base.bean

/**
 * A forum plate (board): its fid and name.
 */
class Plate {
    var fid: String? = null
    var fname: String? = null
}
