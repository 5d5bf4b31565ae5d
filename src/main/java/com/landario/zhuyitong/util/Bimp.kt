package com.landario.zhuyitong.util

import com.landario.zhuyitong.base.bean.ImageItem

/**
 * 发帖时选中的图片，在选图页和发帖页之间共用
 */
object Bimp {
    /** 最多还能选几张的计数 */
    @JvmField
    var max = 0

    /** 已选的图片 */
    @JvmField
    var tempSelectBitmap = ArrayList<ImageItem>()
}
