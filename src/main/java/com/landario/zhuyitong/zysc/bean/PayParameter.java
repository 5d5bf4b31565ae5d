package com.landario.zhuyitong.zysc.bean;

/**
 * The payment parameters of an order reply (Gson fills it); its callers use it only as a type.
 */
public class PayParameter {
}
