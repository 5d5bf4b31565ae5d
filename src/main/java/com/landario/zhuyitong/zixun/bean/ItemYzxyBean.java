package com.landario.zhuyitong.zixun.bean;

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;

/**
 * 混合列表里的养殖学院（yzxy）文章行（type 5）：aid、标题、图片、日期、作者、评论数；视频时 isvideo 为 1。
 */
public class ItemYzxyBean implements AllTieBeanInface {
    private int type;
    private String type_id;
    private String fid;
    private String aid;
    private String title;
    private String pic;
    private String dateline;
    private String author;
    private String comments;
    private int isvideo;

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getType_id() {
        return type_id;
    }

    @Override
    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    @Override
    public String getFid() {
        return fid;
    }

    @Override
    public void setFid(String fid) {
        this.fid = fid;
    }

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getComments() {
        return comments;
    }

    public int getIsvideo() {
        return isvideo;
    }
}
