package com.landario.zhuyitong.base.newinterface

import android.view.View

/**
 * 发送某一项收藏请求、并把新的收藏状态告诉收藏 view 的页面。
 */
interface CollectInteface {
    fun getHttpCollect(view: View?, is_collect: Boolean, id: String?, callBackInterface: CollectCallBackInterface?)

    interface CollectCallBackInterface {
        fun collectStateChange(is_collect: Boolean)
    }
}
