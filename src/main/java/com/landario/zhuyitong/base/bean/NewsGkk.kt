/*
 * Plain data class for one feed entry that adds no behaviour. It supplies the members its two
 * implemented interfaces require, plus display strings such as title, pic and views.
 */
package com.landario.zhuyitong.base.bean

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.EnableFollow

/**
 * Every field is a constructor property, so all of them take part in equals, hashCode and copy.
 */
data class NewsGkk(
    var avatars: String?,
    var catid: String?,
    var catname: String?,
    var daren: String?,
    var dateline: String?,
    var forum_name: String?,
    override var isfollow: String?,
    var kid: String?,
    var pic: String?,
    var tecid: String?,
    var title: String?,
    override var type: Int,
    override var uid: String?,
    var user_name: String?,
    var video_img: String?,
    var views: String?
) :AllTieBeanInface, EnableFollow {

}
