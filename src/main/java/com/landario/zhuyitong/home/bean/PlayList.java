package com.landario.zhuyitong.home.bean;

/**
 * 播放页下面"猜你喜欢"的一篇音频文章。
 */
public class PlayList {
    private String aid;
    private String title;
    private String small_img;
    private String add_time;
    private String fabulous;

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

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getFabulous() {
        return fabulous;
    }

    public void setFabulous(String fabulous) {
        this.fabulous = fabulous;
    }
}
