/*
 * Holds detail values for one goods entry: most fields are nullable strings defaulting to null,
 * while the times are Long and the apply flag is Int.
 */
package com.landario.zhuyitong.luntan.bean

/**
 * Without given values, start_time and end_time are 0L and is_apply is 0, which reads as not
 * applied.
 */
data class LunTanSyspDetailBean(
  // 活动介绍
  var activity_desc   : String? = null,
  // 申请人数
  var apply           : String? = null,
  // 发布时间
  var dateline        : String? = null,
  var end_time        : Long = 0L,
  var goods_desc      : String? = null,
  var goods_id        : String? = null,
  var goods_image     : String? = null,
  var goods_name      : String? = null,
  var goods_num       : String? = null,
  var goods_price     : String? = null,
  // 是否已经申请1已报名，0未报名
  var is_apply        : Int = 0,
  var shop_url        : String? = null,
  var start_time      : Long = 0L,
  var status          : String? = null,
  var thread_keyword  : String? = null,
  var uid             : String? = null,
  var view            : String? = null,
  var list            : String? = null,
  var title           : String? = null
)
