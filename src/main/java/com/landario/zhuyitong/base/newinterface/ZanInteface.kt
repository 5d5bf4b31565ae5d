package com.landario.zhuyitong.base.newinterface

import android.view.View

/**
 * 发送某一项点赞请求、并把新的赞数告诉点赞 view 的页面。
 */
interface ZanInteface {
    fun getHttpZan(view: View?, is_zan: Boolean, id: String?, callBackInterface: ZanCallBackInterface?)

    interface ZanCallBackInterface {
        fun zanNumChange(is_zan: Boolean, zans: String)
    }
}
