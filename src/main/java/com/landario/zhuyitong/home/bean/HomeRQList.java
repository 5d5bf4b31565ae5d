package com.landario.zhuyitong.home.bean;

/**
 * 首页的一行报价/音频文章。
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
}
