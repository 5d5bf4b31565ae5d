package com.landario.zhuyitong.gkk.bean

/**
 * 公开课首页的一个图标入口。
 */
class GKKHomeIconItem {
    var catname: String? = null
    var cover: String? = null
    var url: String? = null
}
