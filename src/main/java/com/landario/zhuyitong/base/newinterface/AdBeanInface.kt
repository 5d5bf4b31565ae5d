package com.landario.zhuyitong.base.newinterface

/**
 * An item that can carry an ad link (Java implementors write getAd_url()).
 */
interface AdBeanInface {
    val ad_url: String?
}
