/*
 * A single abstract method; IGoodsFragment extends this interface.
 */
package com.landario.zhuyitong.base.newinterface

/**
 * 打开客服界面
 */
interface IOpenKf {
    fun openKf()
}
