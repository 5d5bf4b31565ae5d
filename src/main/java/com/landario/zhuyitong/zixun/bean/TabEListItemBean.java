package com.landario.zhuyitong.zixun.bean;

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;

/**
 * 资讯列表里的一条资讯或广告（is_ad、is_zt、isvideo 为 0/1 标记；提示行的 time 为毫秒）。
 */
public class TabEListItemBean implements AllTieBeanInface {
    private int type;
    private String type_id;
    private String fid;
    private String aid;
    private String title;
    private String pic;
    private String ad_name;
    private String ad_url;
    private String avatar;
    private String catid;
    private String comments;
    private String dateline;
    private String dgmdate;
    private String display_type;
    private String favid;
    private String from;
    private int is_ad;
    private int is_zt;
    private int isvideo;
    private String logimg;
    private Long time;
    private String username;
    private String viewnum;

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

    public String getAd_name() {
        return ad_name;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getComments() {
        return comments;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getDgmdate() {
        return dgmdate;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public String getFavid() {
        return favid;
    }

    public void setFavid(String favid) {
        this.favid = favid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public int getIs_zt() {
        return is_zt;
    }

    public int getIsvideo() {
        return isvideo;
    }

    public String getLogimg() {
        return logimg;
    }

    public Long getTime() {
        return time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getViewnum() {
        return viewnum;
    }
}
