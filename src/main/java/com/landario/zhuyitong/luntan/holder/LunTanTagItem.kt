/*
 * Pairs a tag id with its name; both are nullable.
 */
package com.landario.zhuyitong.luntan.holder

data class LunTanTagItem(var tagid: String?, var tagname: String?)
