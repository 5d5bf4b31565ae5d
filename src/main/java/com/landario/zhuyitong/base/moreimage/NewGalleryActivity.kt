package com.landario.zhuyitong.base.moreimage

/**
 * 图片预览 of the single-picture upload: the picture in the "item" extra, or the chosen ones.
 */
class NewGalleryActivity : GalleryActivity() {
    override var pageChineseName = "单图预览页"
}
