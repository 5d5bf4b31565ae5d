/*
 * Plain mutable record of ten String fields, each with a matching getter and setter that does no
 * checking, conversion or derivation; every field stays null until its setter runs, so callers
 * that display or parse a value must handle null themselves.
 */
package com.landario.zhuyitong.person.bean;

public class MyBjBean {
    private String puote_sname;
    private String puote_name;
    private String puote_bname;
    private String county_name;
    /**
     * The money value is held as text rather than a number, so any arithmetic or comparison needs
     * the caller to parse it and to handle text that does not parse.
     */
    private String money;
    private String u_unit;
    private String add_time;
    private String delete_user;
    /**
     * is_delete is a String, not a boolean, so checks against it are string comparisons, and null
     * means it was never set.
     */
    private String is_delete;
    private String delete_reason;

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getDelete_user() {
        return delete_user;
    }

    public void setDelete_user(String delete_user) {
        this.delete_user = delete_user;
    }

    public String getDelete_reason() {
        return delete_reason;
    }

    public void setDelete_reason(String delete_reason) {
        this.delete_reason = delete_reason;
    }

    public String getPuote_name() {
        return puote_name;
    }

    public void setPuote_name(String puote_name) {
        this.puote_name = puote_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public String getPuote_bname() {
        return puote_bname;
    }

    public void setPuote_bname(String puote_bname) {
        this.puote_bname = puote_bname;
    }

    public String getPuote_sname() {
        return puote_sname;
    }

    public void setPuote_sname(String puote_sname) {
        this.puote_sname = puote_sname;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getU_unit() {
        return u_unit;
    }

    public void setU_unit(String u_unit) {
        this.u_unit = u_unit;
    }
}
