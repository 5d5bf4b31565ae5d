package com.landario.zhuyitong.base.newinterface

/**
 * 可带广告链接的条目（Java 实现类写 getAd_url()）。
 */
interface AdBeanInface {
    val ad_url: String?
}
