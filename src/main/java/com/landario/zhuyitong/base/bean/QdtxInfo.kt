package com.landario.zhuyitong.base.bean

/**
 * 签到信息
 */
data class QdtxInfo(var content: String?, var end_time: Long?, var hour: Int?, var title: String?)
