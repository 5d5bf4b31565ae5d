package com.landario.zhuyitong.base.eventbean

/**
 * The goods detail page switched to another goods (e.g. another spec); goodsId is the new id.
 */
class GoodsDetailsChangeGoodsId(var goodsId: String?)
