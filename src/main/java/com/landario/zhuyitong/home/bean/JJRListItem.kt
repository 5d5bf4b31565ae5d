/*
 * Holds one person entry as nullable strings, each defaulting to null, so partially filled records
 * can be built.
 */
package com.landario.zhuyitong.home.bean

data class JJRListItem(
        var uid: String? = null,
        var realname: String? = null,
        var occupation: String? = null,
        var bio: String? = null,
        var szprovince: String? = null,
        var szcity: String? = null,
        var szdist: String? = null,
        var avatar: String? = null
)
