package com.landario.zhuyitong.base.newinterface

import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean

/**
 * Replies from a tie's detail page: to the tie or a comment, and jumps to a quoted reply.
 */
interface LunTanDetailInterFace {
    fun onReply(tid_item: String?, pid_item: String?, type: String?, item_name: String, position: Int)

    fun onTiaoReply(data: LunTanDetailCommentItemBean, position: Int)
}
