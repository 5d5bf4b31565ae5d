/*
 * Holds six float fields and the string beizhu, with plain setters and getters that do no
 * arithmetic. zong_money, zong_cb and money are stored as set, not computed from the other fields.
 */
package com.landario.zhuyitong.pigtool.bean;

public class PigToolYFJSQResultBean {

    /**
     * Floats default to 0.0, so a field that was never set reads the same as a real zero; beizhu
     * reads null until set.
     */
    private float zz_cb;
    private float sl_cb;
    private float order_cb;
    private float zong_money;
    private float zong_cb;
    private float money;
    private String beizhu;

    public void setZz_cb(float zz_cb) {
        this.zz_cb = zz_cb;
    }

    public void setSl_cb(float sl_cb) {
        this.sl_cb = sl_cb;
    }

    public void setOrder_cb(float order_cb) {
        this.order_cb = order_cb;
    }

    public void setZong_money(float zong_money) {
        this.zong_money = zong_money;
    }

    public void setZong_cb(float zong_cb) {
        this.zong_cb = zong_cb;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public float getZz_cb() {
        return zz_cb;
    }

    public float getSl_cb() {
        return sl_cb;
    }

    public float getOrder_cb() {
        return order_cb;
    }

    public float getZong_money() {
        return zong_money;
    }

    public float getZong_cb() {
        return zong_cb;
    }

    public float getMoney() {
        return money;
    }

    public String getBeizhu() {
        return beizhu;
    }
}
