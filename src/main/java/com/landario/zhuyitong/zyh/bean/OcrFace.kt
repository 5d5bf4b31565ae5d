package com.landario.zhuyitong.zyh.bean

/**
 * All nullable Strings; birthDate and idNumber are kept as text, not numbers.
 */
data class OcrFace(
    var address: String?, //'住址'
    var birthDate: String?, //'出生日期'
    var ethnicity: String?, //'民族'
    var idNumber: String?, //'身份证号'
    var name: String?, //'姓名'
    var sex: String?, //'性别'
)
