package com.landario.zhuyitong.base.bean

/**
 * 选中或定位到的地区：省、市和区。
 */
open class LocateBean(var province: String?, var city: String?, var district: String?)
