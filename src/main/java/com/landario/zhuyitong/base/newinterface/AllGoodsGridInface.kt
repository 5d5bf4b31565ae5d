package com.landario.zhuyitong.base.newinterface

/**
 * Marks an item that the goods grids and lists can show.
 */
interface AllGoodsGridInface
