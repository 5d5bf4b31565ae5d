package com.landario.zhuyitong.gkk.bean

import com.landario.zhuyitong.zysc.bean.BaseShareBean

/**
 * 公开课老师的主页：简介、分享卡片、课程分类和课程列表（目录）的第一页。
 */
data class GKKTeacherDetail(
    var pic: String? = null,
    var teacher_name: String? = null,
    var content: String? = null,
    var share: BaseShareBean? = null,
    var mcatid_list: List<GKKTeacherCatIItem>? = null,
    var list: List<GKKTieMLItem>? = null
) {
    /** 老师目录里的一门课程 */
    data class GKKTieMLItem(
        var kid: String? = null,
        var title: String? = null,
        var duration: String? = null
    )
}
