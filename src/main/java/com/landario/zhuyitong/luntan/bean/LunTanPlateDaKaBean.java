package com.landario.zhuyitong.luntan.bean;

/**
 * A board's top user (daka), shown by avatar.
 */
public class LunTanPlateDaKaBean {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
