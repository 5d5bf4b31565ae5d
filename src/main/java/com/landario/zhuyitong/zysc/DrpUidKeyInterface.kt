/*
 * Declares a single nullable drp_uid property for implementing classes.
 */
package com.landario.zhuyitong.zysc

interface DrpUidKeyInterface {
    var drp_uid: String?
}
