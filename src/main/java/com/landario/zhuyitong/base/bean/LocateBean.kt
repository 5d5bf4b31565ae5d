package com.landario.zhuyitong.base.bean

/**
 * The area chosen or located: province, city and district.
 */
open class LocateBean(var province: String?, var city: String?, var district: String?)
