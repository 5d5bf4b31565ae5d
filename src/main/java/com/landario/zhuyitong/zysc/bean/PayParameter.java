package com.landario.zhuyitong.zysc.bean;

/**
 * 订单返回里的支付参数（由 Gson 填充）；调用方只把它当类型用。
 */
public class PayParameter {
}
