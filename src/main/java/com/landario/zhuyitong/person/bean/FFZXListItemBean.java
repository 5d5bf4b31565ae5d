package com.landario.zhuyitong.person.bean;

/**
 * 付费咨询列表里的一次付费咨询。
 */
public class FFZXListItemBean {
    private String mobile;
    private String avatar;
    private String realname;
    private String occupation;
    private String timequantum;

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getTimequantum() {
        return timequantum;
    }
}
