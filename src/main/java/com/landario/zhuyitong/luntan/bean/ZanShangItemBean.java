package com.landario.zhuyitong.luntan.bean;

/**
 * 给帖子的一笔赞赏（zanshang）：赞赏人的 uid、名字和头像，金额和时间。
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

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
