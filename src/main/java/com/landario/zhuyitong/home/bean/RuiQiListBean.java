package com.landario.zhuyitong.home.bean;

/**
 * 一行报价音频文章。
 */
public class RuiQiListBean {
    private String aid;
    private String title;
    private String small_img;
    private String type_img;
    private String add_user;
    private String add_time;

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

    public String getSmall_img() {
        return small_img;
    }

    public String getType_img() {
        return type_img;
    }

    public String getAdd_user() {
        return add_user;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
