package com.landario.zhuyitong.base.newinterface

import android.view.View

/**
 * A page that sends the collect request of an item, and tells the collect's view the new state.
 */
interface CollectInteface {
    fun getHttpCollect(view: View?, is_collect: Boolean, id: String?, callBackInterface: CollectCallBackInterface?)

    interface CollectCallBackInterface {
        fun collectStateChange(is_collect: Boolean)
    }
}
