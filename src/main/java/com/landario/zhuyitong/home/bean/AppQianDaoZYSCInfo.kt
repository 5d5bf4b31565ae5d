/*
 * Holds the nullable, mutable values of one response: three AppQianDaoGuize fields, a list of
 * SignDay entries, and assorted counts, titles and flags. Any field may be null, so each read
 * needs a null check.
 */
package com.landario.zhuyitong.home.bean

data class AppQianDaoZYSCInfo(
    var act_guize: AppQianDaoGuize?,
    var bbs_points: String?,
    var bj_jifen: String?,
    var guize: AppQianDaoGuize?,
    var is_sign: Int?,
    var max_signday_title: String?,
    var new_guize: AppQianDaoGuize?,
    var pay_points: Long?,
    var sign_day: List<SignDay>?,
    var signdays: Int?,
    var small_signday_title: String?,
    var is_start_sign_remind: String?,
    var end_time: String?,
    var complete_status: String?,
    var sign_tip: String?,
    var icon: String?,
    var group_name: String?
)
