package com.landario.zhuyitong.live.bean

/**
 * 直播间接口（MLVBLiveRoom）共用的定义。
 */
class MLVBCommonDef {
    /** setCustomInfo 怎样改直播间的自定义字段 */
    enum class CustomFieldOp
}
