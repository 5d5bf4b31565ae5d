package com.landario.zhuyitong.managepigfarm.eventbusbean

/**
 * Event that tells list fragments to reload. Receivers only compare type for equality, so every
 * constant must stay distinct.
 */
class MpfRefresh(var type: Int) {

    companion object {
        //全部
        val TYPE_ALL = 0
        //免疫瞬间
        val TYPE_MYCX = 1
        //管理通讯
        val TYPE_GLTX = 2
        //饲喂饲养记录
        val TYPE_QSPZ = 3
        //员工批阅
        val TYPE_YGPZ = 4
        //疾病档案记录（免疫记录）
        val TYPE_MZJD = 5

        //疫病档案记录（传染病）
        val TYPE_CZDJ = 6

        //瞬间免疫记录详情（病种详情）
        val TYPE_MZJD_DETAIL = 8

        //凭证记录
        val TYPE_PZJL = 11

        //我的记录
        val TYPE_MYJL = 12

        //管理规章
        val TYPE_GZGL = 13
        //管理环保
        val TYPE_HBGL = 14
        //管理通风
        val TYPE_TTMZ = 15

        //管理通讯下面的免疫记录
        val TYPE_RSMZ_GLTX = 9

        //管理中心的传染病记录
        val TYPE_ZSDJ = 16
    }
}
