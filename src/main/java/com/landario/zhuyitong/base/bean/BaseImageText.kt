package com.landario.zhuyitong.base.bean

/**
 * An image with a caption (e.g. a medal on a user's forum page).
 */
class BaseImageText {
    var image: String? = null
    var name: String? = null
}
