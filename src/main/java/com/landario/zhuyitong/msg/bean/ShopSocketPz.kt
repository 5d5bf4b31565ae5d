/*
 * Three nullable String values; the port is kept as text, so numeric use needs parsing.
 */
package com.landario.zhuyitong.msg.bean

data class ShopSocketPz(
    var port: String?,
    var registerAddress: String?,
    var websocket_address:String?
)
