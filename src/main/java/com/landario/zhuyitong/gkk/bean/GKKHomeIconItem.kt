package com.landario.zhuyitong.gkk.bean

/**
 * An icon entry of the open-class home.
 */
class GKKHomeIconItem {
    var catname: String? = null
    var cover: String? = null
    var url: String? = null
}
