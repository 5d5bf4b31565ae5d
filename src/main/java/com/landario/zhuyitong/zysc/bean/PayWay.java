package com.landario.zhuyitong.zysc.bean;

/**
 * 订单返回里的一种支付方式（由 Gson 填充）；调用方只把它当类型用。
 */
public class PayWay {
}
