package com.landario.zhuyitong.home.bean;

/**
 * One home quote/audio article row.
 */
public class HomeRQList {
    private String aid;
    private String title;
    private String type_img;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType_img() {
        return type_img;
    }

    public void setType_img(String type_img) {
        this.type_img = type_img;
    }
}
