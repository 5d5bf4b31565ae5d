/*
 * Caches the logged-in user's uid, name and token in memory, loading each from the login
 * preferences whenever the cached value is null or empty. Because empty counts as missing, a
 * logged-out user causes a preference read on every call. loginOut wipes both the preference file
 * and the cached fields.
 */
package com.landario.zhuyitong.base.cons

import android.content.Context

import com.landario.zhuyitong.util.UIUtils

/**
 *
 * 用户信息
 */
object UserInfoHelp {
    private var uid: String? = null

    fun getUid(): String? {
        if (uid == null || uid!!.isEmpty()) {
            uid = UIUtils.getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("uid", "")
        }
        return uid
    }

    private var uname: String? = null

    fun getUname(): String? {
        if (uname == null || uname!!.isEmpty()) {
            uname = UIUtils.getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("uname", "")
        }
        return uname
    }

    private var user_token: String? = null

    fun getUserToken(): String? {
        if (user_token == null || user_token!!.isEmpty()) {
            user_token = UIUtils.getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("user_token", "")
        }
        return user_token
    }

    /**
     * 退出登陆清除所有sharedPreferences  并且清除内存里面的信息
     */
    fun loginOut() {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getters called right after the fields are nulled read empty strings.
        UIUtils.getContext().getSharedPreferences("login", Context.MODE_PRIVATE).edit().clear().apply()
        uid = null
        uname = null
        user_token = null
    }

}

/**
 * 判断是不是自己的uid  如果没有登陆直接返回false
 */
fun String?.isSelf() = !UserInfoHelp.getUid().isNullOrEmpty() && this == UserInfoHelp.getUid()
