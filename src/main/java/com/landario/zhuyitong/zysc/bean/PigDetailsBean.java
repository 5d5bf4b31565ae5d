package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class PigDetailsBean {
    private String title;
    private String from;
    private String dateline;
    private String content;
    private String favournum;
    private String unfavournum;
    private String commentnum;
    private String goods_id;
    private List<LovePigList> xgarc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFavournum() {
        return favournum;
    }

    public String getUnfavournum() {
        return unfavournum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public List<LovePigList> getXgarc() {
        return xgarc;
    }
}
