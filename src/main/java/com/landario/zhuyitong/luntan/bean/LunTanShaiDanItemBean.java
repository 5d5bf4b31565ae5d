package com.landario.zhuyitong.luntan.bean;

/**
 * 一条晒单（shaidan）帖：图片（高度由列表量好后填写）、作者和点赞（看的人点过赞时 recommend 为 1）。
 */
public class LunTanShaiDanItemBean {
    private String tid;
    private String subject;
    private String pic;
    private int height;
    private String author;
    private String avatar;
    private int recommend;
    private String recommend_add;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSubject() {
        return subject;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getRecommend_add() {
        return recommend_add;
    }

    public void setRecommend_add(String recommend_add) {
        this.recommend_add = recommend_add;
    }
}
