/*
 * Groups a store's lottery data; every field has a default, so an instance can be built with no
 * arguments.
 */
package com.landario.zhuyitong.zysc.bean

data class ZYSCStoreCjInfo(

        var lottery_info: List<String>? = null,

        var lottery_list: ArrayList<StoreLottery>? = null,

        var suppliers_desc: String? = null,

        var page_all: Int? = 0,

        var mylottuser: List<StoreMylottuser>? = null,

        ) {

}
