package com.landario.zhuyitong.zysc.bean;

public class ZYSCBestCateBean {
    private String cat_id;
    private String cat_name;
    private String fisad;
    private String fosad;
    private String from_ad;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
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
