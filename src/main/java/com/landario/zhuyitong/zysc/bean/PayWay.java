package com.landario.zhuyitong.zysc.bean;

/**
 * A payment way of an order reply (Gson fills it); its callers use it only as a type.
 */
public class PayWay {
}
