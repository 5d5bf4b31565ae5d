package com.landario.zhuyitong.zixun.bean;

/**
 * 资讯详情的分享/收藏栏要的：资讯、它的收藏 id（favid）、标题、作者和点赞数。
 */
public class ItemTabEDetailCollect {
    private String aid;
    private String favid;
    private String title;
    private String content;
    private String author_username;
    private String author_photo;
    private int bt_favour_int;
    private boolean login;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getFavid() {
        return favid;
    }

    public void setFavid(String favid) {
        this.favid = favid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor_username() {
        return author_username;
    }

    public void setAuthor_username(String author_username) {
        this.author_username = author_username;
    }

    public String getAuthor_photo() {
        return author_photo;
    }

    public void setAuthor_photo(String author_photo) {
        this.author_photo = author_photo;
    }

    public int getBt_favour_int() {
        return bt_favour_int;
    }

    public void setBt_favour_int(int bt_favour_int) {
        this.bt_favour_int = bt_favour_int;
    }

    public boolean isLogin() {
        return login;
    }
}
