/*
 * Holds five String fields and one int field, each with a plain getter and setter. zhubi is the
 * only numeric field and defaults to 0 rather than null, while my_zhubi is a separate String that
 * the class never reconciles with it.
 */
package com.landario.zhuyitong.person.bean;

/**
 * 账户金额
 */
public class PigMoneyInfo {
    private String avatar;
    private String log;
    private String money;
    private String my_zhubi;
    private String username;
    /**
     * Because this is a primitive int, an unset value reads as 0 and cannot be told apart from a
     * real zero.
     */
    private int zhubi;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMy_zhubi() {
        return my_zhubi;
    }

    public void setMy_zhubi(String my_zhubi) {
        this.my_zhubi = my_zhubi;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getZhubi() {
        return zhubi;
    }

    public void setZhubi(int zhubi) {
        this.zhubi = zhubi;
    }
}
