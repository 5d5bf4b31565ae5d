package com.landario.zhuyitong.base.bean

/**
 * 字符串列表返回的持有者（scale 请求的 data 数组）。
 */
class Scale {
    var data: List<String>? = null
}
