package com.landario.zhuyitong.base.newinterface;

/**
 * An item that can carry an ad link.
 */
public interface AdBeanInface {

    String getAd_url();
}
