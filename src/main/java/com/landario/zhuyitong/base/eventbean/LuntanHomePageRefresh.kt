package com.landario.zhuyitong.base.eventbean

/**
 * 让论坛首页的各标签刷新：id 等于 checkednum 的标签立即重新加载。设了 fid 时只刷新那个版块。
 */
class LuntanHomePageRefresh(var checkednum: Int) {
    var fid: String? = null
}
