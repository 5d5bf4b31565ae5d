package com.landario.zhuyitong.live.bean

/**
 * Shared definitions of the live room interface (MLVBLiveRoom).
 */
class MLVBCommonDef {
    /** How setCustomInfo changes a custom field of the room. */
    enum class CustomFieldOp
}
