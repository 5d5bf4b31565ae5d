package com.landario.zhuyitong.base.bean

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.EnableFollow
import com.landario.zhuyitong.live.bean.ZYZBShareBean

/**
 * 描述　　: 直播
 */
data class NewsZb(
    var avatars: String?,
    var clicks: String?,
    var daren: String?,
    var dateline: String?,
    var forum_name: String?,
    var live_pic: String?,
    var is_weizb: String?,
    override var isfollow: String?,
    var live_id: String?,
    var live_name: String?,
    var live_start: String?,
    var live_url: String?,
    var status: Int?,
    override var type: Int,
    override var uid: String?,
    var uid_img: String?,
    var user_name: String?,
    var vertical_live_pic: String?,
    var suppliers_id: String?,
    var views: String?,
    var share: ZYZBShareBean? = null
) : AllTieBeanInface, EnableFollow
