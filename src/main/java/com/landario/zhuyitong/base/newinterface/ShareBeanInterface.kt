/*
 * The share data is nullable and mutable, so implementers may clear it.
 */
package com.landario.zhuyitong.base.newinterface

import com.landario.zhuyitong.zysc.bean.BaseShareBean

/**
 * 当前Activity或者fragment是否支持“分享”功能，若支持那么实现该接口
 * @see ShareEnableInterface
 */
interface ShareBeanInterface {
    var shareBean: BaseShareBean?
}
