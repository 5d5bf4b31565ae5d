package com.landario.zhuyitong.gkk.bean

import com.landario.zhuyitong.zysc.bean.BaseShareBean

/**
 * An open-class teacher's page: profile, share card, course categories and the first page of the
 * course list (catalogue).
 */
data class GKKTeacherDetail(
    var pic: String? = null,
    var teacher_name: String? = null,
    var content: String? = null,
    var share: BaseShareBean? = null,
    var mcatid_list: List<GKKTeacherCatIItem>? = null,
    var list: List<GKKTieMLItem>? = null
) {
    /** One course of the teacher's catalogue. */
    data class GKKTieMLItem(
        var kid: String? = null,
        var title: String? = null,
        var duration: String? = null
    )
}
