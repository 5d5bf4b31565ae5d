package com.landario.zhuyitong.base.eventbean

/**
 * 商品咨询已发出；text 是用户问的内容。
 */
class ZYSCWyzxSuccess(var text: String?)
