package com.landario.zhuyitong.base.eventbean

/**
 * 商品详情页换成了另一个商品（比如另一个规格）；goodsId 是新的 id。
 */
class GoodsDetailsChangeGoodsId(var goodsId: String?)
