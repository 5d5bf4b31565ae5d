package com.landario.zhuyitong.zysc.bean

/**抽奖 提交收货信息时候的地址*/
data class ZYSCMrcjDetailAddress(
        var address: String?,
        var city: String?,
        var city_name: String?,
        var consignee: String?,
        var district: String?,
        var district_name: String?,
        var province: String?,
        var province_name: String?,
        var tel: String?
) {}
