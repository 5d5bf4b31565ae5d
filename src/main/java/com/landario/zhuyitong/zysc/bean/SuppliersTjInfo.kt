/*
 * Holds a supplier's shop display data; the star and score values stay as nullable strings,
 * unparsed.
 */
package com.landario.zhuyitong.zysc.bean

data class SuppliersTjInfo(var goods_star: String?, var score_avg: String?, var send_star: String?,
                           var service_star: String?, var shop_logo: String?, var star: String?,
                           var suppliers_name: String?,var user_name: String?)
