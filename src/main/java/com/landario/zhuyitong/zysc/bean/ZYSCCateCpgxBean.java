package com.landario.zhuyitong.zysc.bean;

public class ZYSCCateCpgxBean {
    private String title;
    private String url;
    private String imageurl;
    private String fisad;
    private String fosad;
    private String from_ad;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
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
