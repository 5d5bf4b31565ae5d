package com.landario.zhuyitong.zysc.bean;

public class ZYSCKanJiaItemBean {
    private String id;
    private String goods_id;
    private String goods_name;
    private String goods_thumb;
    private String activity_name;
    private String counts;
    private String goods_number;
    private String min_price;
    private String shop_price;
    private String status_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getCounts() {
        return counts;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }
}
