package com.landario.zhuyitong.shortvedio.bean

/**
 * One picture of a picture post in the short video lists.
 */
class ImageKG {
    var image: String = ""
}
