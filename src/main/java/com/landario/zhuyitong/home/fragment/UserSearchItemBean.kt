/*
 * Holds one user search result; every field is nullable and mutable.
 */
package com.landario.zhuyitong.home.fragment

data class UserSearchItemBean(
    var avatarimg: String?,
    var follower: Int?,
    var icon: String?,
    var isfollow: Int?,
    var social: String?,
    var uid: String?,
    var username: String?
)
