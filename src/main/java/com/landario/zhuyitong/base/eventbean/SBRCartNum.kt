package com.landario.zhuyitong.base.eventbean

/** 购物车商品数变了 */
class SBRCartNum(val num: Int)
