/*
 * Nullable holder of SignGuizeItem rules plus two string fields; count stays text.
 */
package com.landario.zhuyitong.home.bean

data class AppQianDaoChangeBean(
    var guize: List<SignGuizeItem>?,
    var g_n: String?,
    var count: String?
)
