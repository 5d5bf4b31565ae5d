/*
 * Passes province, city and district straight to LocateBean, each defaulting to an empty string.
 */
package com.landario.zhuyitong.base.bean

class AppProvinceResultChange(
    province: String? = "",
    city: String? = "",
    district: String? = ""
) : LocateBean(
    province, city, district
)
