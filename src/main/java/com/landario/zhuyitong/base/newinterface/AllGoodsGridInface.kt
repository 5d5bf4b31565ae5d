package com.landario.zhuyitong.base.newinterface

/**
 * 标记商品表格和列表能显示的条目。
 */
interface AllGoodsGridInface
