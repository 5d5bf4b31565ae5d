package com.landario.zhuyitong.base.newinterface

import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean

/**
 * 帖子详情页的回复：回复帖子或某条评论，以及跳到引用的回复。
 */
interface LunTanDetailInterFace {
    fun onReply(tid_item: String?, pid_item: String?, type: String?, item_name: String, position: Int)

    fun onTiaoReply(data: LunTanDetailCommentItemBean, position: Int)
}
