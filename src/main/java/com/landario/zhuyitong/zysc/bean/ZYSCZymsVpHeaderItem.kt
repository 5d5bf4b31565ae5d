/*
 * Carries three nullable, mutable String fields and no logic of its own.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCZymsVpHeaderItem(
        var name: String?,

        var scene_date: String?,

        var start_time: String?
)
