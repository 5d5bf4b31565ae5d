/*
 * Groups nullable OcrFace and OcrBack results; either side may be absent.
 */
package com.landario.zhuyitong.zyh.bean

data class OcrSfzInfo(
    var face: OcrFace?,
    var back: OcrBack?
)
