/*
 * Header values for an index view: two compare values, price, unit, two change values, the index
 * and a day. All are strings with setter and getter pairs, and none are computed here.
 */
package com.landario.zhuyitong.home.bean;

public class ZytZhiShuHeadBean {
    /**
     * compare_avg : 3.04
     * compare_zhishu : -0.006661
     * price : 2.99
     * unit : 元/斤
     * zhang_avg : 0.05
     * zhang_zhishu : 0.056852
     * zhishu : 105.6852
     */

    private String compare_avg;
    /**
     * The sign is part of the text, as in "-0.006661", so parse it before any sign test instead of
     * checking for a leading character.
     */
    private String compare_zhishu;
    private String price;
    private String unit;
    private String zhang_avg;
    private String zhang_zhishu;
    /**
     * The sample matches 100 × (1 + 0.056852) = 105.6852, but zhishu and zhang_zhishu are set on
     * their own and nothing keeps them consistent.
     */
    private String zhishu;

    public void setCompare_avg(String compare_avg) {
        this.compare_avg = compare_avg;
    }

    public void setCompare_zhishu(String compare_zhishu) {
        this.compare_zhishu = compare_zhishu;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setZhang_avg(String zhang_avg) {
        this.zhang_avg = zhang_avg;
    }

    public void setZhang_zhishu(String zhang_zhishu) {
        this.zhang_zhishu = zhang_zhishu;
    }

    public void setZhishu(String zhishu) {
        this.zhishu = zhishu;
    }

    public String getCompare_avg() {
        return compare_avg;
    }

    public String getCompare_zhishu() {
        return compare_zhishu;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getZhang_avg() {
        return zhang_avg;
    }

    public String getZhang_zhishu() {
        return zhang_zhishu;
    }

    public String getZhishu() {
        return zhishu;
    }
    /**
     * Declared after the methods but an ordinary field like the rest. It is not in the sample and
     * stays null until set.
     */
    private String day;

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }
}
