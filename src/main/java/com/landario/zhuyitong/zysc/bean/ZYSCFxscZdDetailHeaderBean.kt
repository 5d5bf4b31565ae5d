package com.landario.zhuyitong.zysc.bean

/**
 *  Description: 分销商对账单header数据
 */
data class ZYSCFxscZdDetailHeaderBean(
        var commission_money: String? = null,
        var received_end_time: String? = null,
        var received_start_time: String? = null,
        var is_statement: String? = null
)
