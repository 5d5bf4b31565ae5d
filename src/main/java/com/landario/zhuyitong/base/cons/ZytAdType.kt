/*
 * Holds integer ad type ids as companion constants, which Kotlin and Java callers can use as
 * compile-time values.
 */
package com.landario.zhuyitong.base.cons

class ZytAdType {
    companion object {
        const val ZST_AD_TYPEID = 12
        /**
         * 卧专包
         */
        const val WZB_AD_TYPEID = 22
        /**
         * 用户中心
         */
        const val USER_CENTER_AD_TYPEID = 45
        /**
         * 企业宝鉴
         */
        const val QYBJ_AD_TYPEID = 47

        /**
         * Two separate ids share the ZYZJ prefix.
         */
        const val ZYZJ_AD_TYPEID_1 = 29
        const val ZYZJ_AD_TYPEID_2 = 32
        /**
         * 短视频天幕插屏
         */
        const val SHORT_VIDEO_AD_TYPEID = 50
    }
}
