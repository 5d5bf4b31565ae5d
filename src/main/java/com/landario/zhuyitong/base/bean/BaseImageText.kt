package com.landario.zhuyitong.base.bean

/**
 * 带说明文字的图片（比如用户论坛主页上的勋章）。
 */
class BaseImageText {
    var image: String? = null
    var name: String? = null
}
