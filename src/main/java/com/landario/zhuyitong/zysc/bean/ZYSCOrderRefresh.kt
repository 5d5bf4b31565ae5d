/*
 * Declares a class with no fields or members, so its instances carry no data.
 */
package com.landario.zhuyitong.zysc.bean

class ZYSCOrderRefresh
