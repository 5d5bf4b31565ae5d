package com.landario.zhuyitong.base.newinterface

import android.view.View

/**
 * A page that sends the like request of an item, and tells the like's view the new count.
 */
interface ZanInteface {
    fun getHttpZan(view: View?, is_zan: Boolean, id: String?, callBackInterface: ZanCallBackInterface?)

    interface ZanCallBackInterface {
        fun zanNumChange(is_zan: Boolean, zans: String)
    }
}
