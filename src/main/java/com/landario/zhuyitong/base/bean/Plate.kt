package com.landario.zhuyitong.base.bean

/**
 * 论坛版块：它的 fid 和名字。
 */
class Plate {
    var fid: String? = null
    var fname: String? = null
}
