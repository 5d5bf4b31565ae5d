/*
 * Holds one user's profile as a mutable data class, with every value a nullable String except the
 * share data, which is a BaseShareBean.
 */
package com.landario.zhuyitong.person.bean

import com.landario.zhuyitong.zysc.bean.BaseShareBean

/**
 * All twenty-four parameters are nullable vars with no defaults, so a constructor call must pass
 * each one, using null where absent. Counts and flags are stored as strings, so numeric or boolean
 * use needs parsing first. Generated equals and copy cover every field.
 */
data class ZYSCUserInfo(var bg_img: String?,
                        var tips: String?,
                        var course_status: String?,
                        var daren: String?,
                        var goods_count: String?,
                        var goods_status: String?,
                        var pig_show_status: String?,
                        var intro: String?,
                        var is_open_phone_privacy: String?,
                        var is_user_open_phone_privacy: String?,
                        var view_count: String?,
                        var zan_count: String?,
                        var company_name: String?,
                        var live_status: String?,
                        var suppliers_id: String?,
                        var is_class_video: String?,
                        var is_illness_thread: String?,
                        var is_reply_thread: String?,
                        var is_shop_video: String?,
                        var is_thread: String?,
                        var is_video_thread: String?,
                        var is_pig_show: String?,
                        var is_daren: String?,
                        var share: BaseShareBean?)
