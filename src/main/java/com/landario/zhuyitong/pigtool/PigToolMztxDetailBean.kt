/*
 * Holds one sow record as nullable strings plus nullable lists of log and sta_pei entries whose
 * elements may be null; being a data class, it compares by value.
 */
package com.landario.zhuyitong.pigtool

data class PigToolMztxDetailBean(
    var beizhu: String?,
    var bid: String?,
    var birth_h: String?,
    var birth_r: String?,
    var birth_s: String?,
    var button_text: String?,
    var deliver_time: String?,
    var feeder_user: String?,//饲养员工
    var fenmian: String?,
    var gid: String?,
    var gpinzhong: String?,
    var id: String?,
    var log: List<PigToolMztxLog?>?,
    var pei_time: String?,
    var pig_img: String?,//猪图
    var pinzhong: String?,//品种
    var quanshe: String?,
    var sta_pei: List<PigToolMztxStaPei?>?,
    var status: String?,
    var yipei: String?
)
