/*
 * Holds one list entry that pairs goods details with activity text, start and end times, and
 * status.
 */
package com.landario.zhuyitong.luntan.bean

/**
 * Every field is a nullable String defaulting to null, so prices, counts and times stay as text
 * and an empty constructor exists.
 */
data class LunTanSyspListItem(
		var activity_desc:String?=null,
		var apply:String?=null,
		var dateline:String?=null,
		var end_time:String?=null,
		var goods_desc:String?=null,
		var goods_id:String?=null,
		var goods_image:String?=null,
		var goods_name:String?=null,
		var goods_num:String?=null,
		var goods_price:String?=null,
		var shop_url:String?=null,
		var start_time:String?=null,
		var status:String?=null,
		var thread_keyword:String?=null,
		var uid:String?=null
)
