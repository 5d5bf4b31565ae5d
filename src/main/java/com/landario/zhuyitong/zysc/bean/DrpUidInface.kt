/*
 * Declares a mutable, nullable drp_uid that implementing beans such as GoodsBaseBean must provide.
 */
package com.landario.zhuyitong.zysc.bean

/**
 * 分销uid接口
 */
interface DrpUidInface {

    var drp_uid: String?
}
