/*
 * A single no-argument onShare method is the entire contract to implement.
 */
package com.landario.zhuyitong.base.newinterface

/**
 * 当前Activity或者Fragment支持丰富功能的分享，若支持该功能那么实现该接口
 * @see ShareBeanInterface
 */
interface ShareEnableInterface {
    fun onShare()
}
