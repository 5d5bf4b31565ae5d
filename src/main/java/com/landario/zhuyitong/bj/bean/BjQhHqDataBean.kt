package com.landario.zhuyitong.bj.bean

/**
 * des: 期货 - 行情数据
 */
data class BjQhHqDataBean(
    var doupo: ArrayList<QhHqDataItem>?,
    var yumi: ArrayList<QhHqDataItem>?,
    var zhu: ArrayList<QhHqDataItem>?
)
