package com.landario.zhuyitong.base

import android.view.View

/**
 * 拥有底栏的
 */
interface HasBottomFlInterface {

    /**
     * 设置底部栏的状态
     */
    fun setBottomState(call:(View)->Unit)
}
