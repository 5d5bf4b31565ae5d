package com.landario.zhuyitong.shortvedio.bean

/**
 * 短视频列表里图文动态的一张图片。
 */
class ImageKG {
    var image: String = ""
}
