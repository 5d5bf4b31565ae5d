package com.landario.zhuyitong.gkk.bean

/**
 * A course of "my courses"; jindu is the progress percent as an integer string.
 */
class GKKMyKcItem {
    var kid: String? = null
    var title: String? = null
    var pic: String? = null
    var jindu: String = ""
}
