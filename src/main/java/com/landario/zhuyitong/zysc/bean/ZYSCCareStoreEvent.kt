package com.landario.zhuyitong.zysc.bean

// 店铺收藏
class ZYSCCareStoreEvent(
    val storeId: String?, val state: String?
)
