package com.landario.zhuyitong.luntan.bean;

/**
 * One reward (zanshang) given to a tie: giver's uid, name and avatar, the money and the time.
 */
public class ZanShangItemBean {
    private String uid;
    private String username;
    private String avatar;
    private String money;
    private String dateline;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
