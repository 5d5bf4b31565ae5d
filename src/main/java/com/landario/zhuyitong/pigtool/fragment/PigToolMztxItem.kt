/*
 * Holds one reminder-list record as nullable, mutable strings, with the date fields kept as text
 * rather than parsed values.
 */
package com.landario.zhuyitong.pigtool.fragment

data class PigToolMztxItem(
    /** 备注 **/
    var beizhu: String?,
    var bid: String?,
    var child_birth_result: String?,
    /** 饲养人 **/
    var feeder_user: String?,
    var fenmian: String?,
    var id: String?,
    /** 配种日期 **/
    var pei_time: String?,
    var pig_img: String?,
    var pinzhong: String?,
    var quanshe: String?,
    var status: String?,
    var yipei: String?
)
