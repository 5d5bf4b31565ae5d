/*
 * Width and height are plain mutable Ints with no unit or range enforced.
 */
package com.landario.zhuyitong.base.newinterface

/**
 * 带有图片时实现此接口，提供宽和高，用以进行适配
 */
interface ImageSizeInteface {
    var imgWidth: Int
    var imgHeight: Int
}
