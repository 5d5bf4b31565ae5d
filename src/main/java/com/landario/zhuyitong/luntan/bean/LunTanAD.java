package com.landario.zhuyitong.luntan.bean;

import com.landario.zhuyitong.base.newinterface.AdBeanInface;
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;

/**
 * 论坛和首页列表里的一个广告位：图片、目标地址和广告统计用的 fisad/fosad。
 */
public class LunTanAD implements AllTieBeanInface, AdBeanInface {
    private int type;
    private String type_id;
    private String fid;
    private String title;
    private String ad_name;
    private String ad_url;
    private String img_url;
    private String thumb_url;
    private String fisad;
    private String fosad;
    private String from_ad;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getFisad() {
        return fisad;
    }

    public String getFosad() {
        return fosad;
    }

    public String getFrom_ad() {
        return from_ad;
    }

    public void setFrom_ad(String from_ad) {
        this.from_ad = from_ad;
    }
}
