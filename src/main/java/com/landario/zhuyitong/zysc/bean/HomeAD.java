package com.landario.zhuyitong.zysc.bean;

import com.landario.zhuyitong.base.bean.AdPayTjInface;

public class HomeAD implements AdPayTjInface {
    private String title;
    private String imageurl;
    private String url;
    private String content;
    private String goods_id;
    private int tag;
    private int beginIndex;
    private String ads_id;
    private String ads_name;
    private String first_commodity_classification;
    private String second_commodity_classification;
    private String third_commodity_classification;
    private String goods_name;
    private String nav_type;
    private String suppliers_id;
    private String suppliers_name;
    private String ass_id;
    private String from_ad;
    private int is_pay;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getBeginIndex() {
        return beginIndex;
    }

    public void setBeginIndex(int beginIndex) {
        this.beginIndex = beginIndex;
    }

    public String getAds_id() {
        return ads_id;
    }

    public void setAds_id(String ads_id) {
        this.ads_id = ads_id;
    }

    public String getAds_name() {
        return ads_name;
    }

    public void setAds_name(String ads_name) {
        this.ads_name = ads_name;
    }

    public String getFirst_commodity_classification() {
        return first_commodity_classification;
    }

    public void setFirst_commodity_classification(String first_commodity_classification) {
        this.first_commodity_classification = first_commodity_classification;
    }

    public String getSecond_commodity_classification() {
        return second_commodity_classification;
    }

    public void setSecond_commodity_classification(String second_commodity_classification) {
        this.second_commodity_classification = second_commodity_classification;
    }

    public String getThird_commodity_classification() {
        return third_commodity_classification;
    }

    public void setThird_commodity_classification(String third_commodity_classification) {
        this.third_commodity_classification = third_commodity_classification;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getNav_type() {
        return nav_type;
    }

    public void setNav_type(String nav_type) {
        this.nav_type = nav_type;
    }

    public String getSuppliers_id() {
        return suppliers_id;
    }

    public void setSuppliers_id(String suppliers_id) {
        this.suppliers_id = suppliers_id;
    }

    public String getSuppliers_name() {
        return suppliers_name;
    }

    public void setSuppliers_name(String suppliers_name) {
        this.suppliers_name = suppliers_name;
    }

    public String getAss_id() {
        return ass_id;
    }

    public void setAss_id(String ass_id) {
        this.ass_id = ass_id;
    }

    public String getFrom_ad() {
        return from_ad;
    }

    public void setFrom_ad(String from_ad) {
        this.from_ad = from_ad;
    }

    public int is_pay() {
        return is_pay;
    }

    public void set_pay(int is_pay) {
        this.is_pay = is_pay;
    }
}
