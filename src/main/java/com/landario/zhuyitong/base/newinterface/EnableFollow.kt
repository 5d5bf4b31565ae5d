package com.landario.zhuyitong.base.newinterface

/**
 * Follow state is held as a string, not a Boolean, and the setters take no null.
 */
interface EnableFollow {
    fun getUid(): String?
    fun getIsfollow(): String?
    fun setUid(uid: String)
    fun setIsfollow(gz: String)
}
