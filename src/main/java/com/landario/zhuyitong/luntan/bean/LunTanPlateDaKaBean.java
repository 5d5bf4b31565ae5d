package com.landario.zhuyitong.luntan.bean;

/**
 * 版块的大咖（daka），以头像显示。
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
