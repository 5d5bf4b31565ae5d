/*
 * Holds one red-bag claim entry: a nullable amount string and user name.
 */
package com.landario.zhuyitong.live.bean

data class ZYZBLiveRedBagGetListItem(
    /**
     * 金额
     */
    var money: String?,
    /**
     * 用户名
     */
    var user_name: String?
)
