/*
 * Carries three strings, a formatted goods price, a formatted amount and an integral_money value,
 * each with a plain getter and setter. Values are stored exactly as set; nothing here formats or
 * computes them, so any arithmetic needs the caller to parse the text first.
 */
package com.landario.zhuyitong.zysc.bean;

public class ZYSCConfirmJFDXCheckResult {
   private String goods_price_formated;
   private String amount_formated;
   private String integral_money;


    public String getGoods_price_formated() {
        return goods_price_formated;
    }

    public void setGoods_price_formated(String goods_price_formated) {
        this.goods_price_formated = goods_price_formated;
    }

    public String getAmount_formated() {
        return amount_formated;
    }

    public void setAmount_formated(String amount_formated) {
        this.amount_formated = amount_formated;
    }

    public String getIntegral_money() {
        return integral_money;
    }

    public void setIntegral_money(String integral_money) {
        this.integral_money = integral_money;
    }


}
