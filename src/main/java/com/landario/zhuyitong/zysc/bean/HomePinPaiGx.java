package com.landario.zhuyitong.zysc.bean;

public class HomePinPaiGx {
    private String cat_id;
    private String cat_name;
    private String goods_sort_brief;
    private String goods_thumb;
    private String url;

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

    public String getGoods_sort_brief() {
        return goods_sort_brief;
    }

    public void setGoods_sort_brief(String goods_sort_brief) {
        this.goods_sort_brief = goods_sort_brief;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
