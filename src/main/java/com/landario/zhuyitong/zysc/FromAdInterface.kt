/*
 * A single nullable from_ad string that implementers, such as DaySaleActivity, must hold.
 */
package com.landario.zhuyitong.zysc

/**
 * 用于对跳转来源进行描述
 */
interface FromAdInterface {
    var from_ad: String?
}
