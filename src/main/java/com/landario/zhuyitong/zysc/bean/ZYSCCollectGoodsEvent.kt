package com.landario.zhuyitong.zysc.bean

// 商品收藏
class ZYSCCollectGoodsEvent(
    val goodsId: String?, val state: String?
)
