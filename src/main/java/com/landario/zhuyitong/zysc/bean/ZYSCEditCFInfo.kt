/*
 * Holds two nullable strings and four nullable string lists, and any of them may be null.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCEditCFInfo(
    var examples_img: String?,
    var animals: String?,
    var days: List<String>?,
    var gender_arr: List<String>?,
    var weight: List<String>?,
    var qualifications_illness: List<String>?
)
