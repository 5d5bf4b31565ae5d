package com.landario.zhuyitong.zyh.bean

//zyh状态
data class ZyhApplyState(
    var is_bind: String?,//是否绑定
    var status: String?,//状态
    var zhue_code_type: String?,//类型
)
