package com.landario.zhuyitong.gkk.bean

import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter

/**
 * "我的课程"里的一门课；jindu 是整数形式的进度百分比。列表左滑一行删除课程，所以这一行要记住删除按钮是否展开。
 */
class GKKMyKcItem : DefaultRecyclerAdapter.LeftSideDelBean {
    var kid: String? = null
    var title: String? = null
    var pic: String? = null
    var jindu: String = ""
    override var isShowDel: Boolean = false
}
