/*
 * Holds nine string fields, each with a getter and a setter, so a mapper or adapter can fill and
 * read them by name. No field is converted or checked here, and each one is null until it is set.
 */
package com.landario.zhuyitong.home.bean;

public class NearBJ {
    /**
     * This is kept as raw text, so any sign or number format comes from the source and must be
     * parsed before comparing.
     */
    private String zhang_die;

    private String add_time;

    private String aid;

    private String city_name;
    /**
     * isgf is stored exactly as sent. This class gives it no default and no meaning.
     */
    private String isgf;
    private String money;

    private String puote_name;

    private String puote_sname;

    private String puote_user_id;

    public String getZhang_die() {
        return zhang_die;
    }

    public void setZhang_die(String zhang_die) {
        this.zhang_die = zhang_die;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPuote_user_id() {
        return puote_user_id;
    }

    public void setPuote_user_id(String puote_user_id) {
        this.puote_user_id = puote_user_id;
    }

    public String getPuote_name() {
        return puote_name;
    }

    public void setPuote_name(String puote_name) {
        this.puote_name = puote_name;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPuote_sname() {
        return puote_sname;
    }

    public void setPuote_sname(String puote_sname) {
        this.puote_sname = puote_sname;
    }

    public String getIsgf() {
        return isgf;
    }

    public void setIsgf(String isgf) {
        this.isgf = isgf;
    }
}
