/*
 * Holds one list row as eleven string fields. It has the same names as the string fields of
 * PigToolRSMZDetailItemBean, without its log and sta_pei lists. Each setter stores its argument as
 * is and each getter returns it, so any field not set reads as null.
 */
package com.landario.zhuyitong.pigtool.bean;

public class PigToolRSMZListItemBean {

    private String id;
    private String bid;
    private String pei_time;
    private String pig_img;
    private String quanshe;
    private String pinzhong;
    private String fenmian;
    private String status;
    private String yipei;
    private String feeder_user;
    private String beizhu;

    /**
     * Explicit no-argument constructor that sets nothing, so every field starts as null.
     */
    public PigToolRSMZListItemBean() {
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setFeeder_user(String feeder_user) {
        this.feeder_user = feeder_user;
    }

    public void setFenmian(String fenmian) {
        this.fenmian = fenmian;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPei_time(String pei_time) {
        this.pei_time = pei_time;
    }

    public void setPig_img(String pig_img) {
        this.pig_img = pig_img;
    }

    public void setPinzhong(String pinzhong) {
        this.pinzhong = pinzhong;
    }

    public void setQuanshe(String quanshe) {
        this.quanshe = quanshe;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setYipei(String yipei) {
        this.yipei = yipei;
    }

    /**
     * No getter supplies a default, so code showing these values has to handle null for any field
     * that was never set.
     */
    public String getBeizhu() {
        return beizhu;
    }

    public String getBid() {
        return bid;
    }

    public String getFeeder_user() {
        return feeder_user;
    }

    public String getFenmian() {
        return fenmian;
    }

    public String getId() {
        return id;
    }

    public String getPei_time() {
        return pei_time;
    }

    public String getPig_img() {
        return pig_img;
    }

    public String getPinzhong() {
        return pinzhong;
    }

    public String getQuanshe() {
        return quanshe;
    }

    public String getStatus() {
        return status;
    }

    public String getYipei() {
        return yipei;
    }
}
