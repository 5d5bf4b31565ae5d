/*
 * Wraps one mutable Boolean that records whether the outcome succeeded.
 */
package com.landario.zhuyitong.live.bean

class ZYZBDSPaySuccess(var isSuccess:Boolean)
