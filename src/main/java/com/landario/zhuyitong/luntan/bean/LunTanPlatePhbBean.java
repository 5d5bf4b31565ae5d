package com.landario.zhuyitong.luntan.bean;

/**
 * 版块排行榜的一行：用户、今天的发帖数（nums）、头衔（social）和关注状态（isfollow 为 1）。
 */
public class LunTanPlatePhbBean {
    private String uid;
    private String username;
    private String avatar;
    private String nums;
    private String social;
    private int isfollow;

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

    public String getNums() {
        return nums;
    }

    public String getSocial() {
        return social;
    }

    public void setSocial(String social) {
        this.social = social;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }
}
