package com.landario.zhuyitong.base.moreimage

/**
 * 单图上传的图片预览：显示 "item" 传来的那张，或已选的图片。
 */
class NewGalleryActivity : GalleryActivity() {
    override var pageChineseName = "单图预览页"
}
