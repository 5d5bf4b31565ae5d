package com.landario.zhuyitong.zysc.bean

/**
 * Plain data class of five nullable, mutable String fields.
 */
data class ShareData(
    var desc: String?, 
    var imgurl: String?, 
    var link: String?, 
    var wxlink: String?, 
    var title: String?
)
