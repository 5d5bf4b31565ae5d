package com.landario.zhuyitong.luntan.bean;

/**
 * 一条佣金（yongjin）记录：标题、金额和时间。
 */
public class LunTanMyYJBean {
    private String title;
    private String total_fee;
    private String dateline;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
