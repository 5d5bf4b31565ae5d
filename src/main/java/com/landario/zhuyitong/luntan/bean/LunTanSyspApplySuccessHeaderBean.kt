/*
 * Holds eight nullable text fields, all defaulting to null; goods count, price and end time are
 * kept as strings.
 */
package com.landario.zhuyitong.luntan.bean

data class LunTanSyspApplySuccessHeaderBean(
  var end_time     : String? = null,
  var goods_num    : String? = null,
  var goods_image  : String? = null,
  var goods_name   : String? = null,
  var goods_price  : String? = null,
  var list         : String? = null,
  var view         : String? = null,
  var title        : String? = null
)
