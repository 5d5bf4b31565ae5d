package com.landario.zhuyitong.sideofpeople.bean;

public class SBRShopDetailGoodsBean {
    private String id;
    private String sub_name;
    private String current_price;
    private String buy_count;
    private String icon_v1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }

    public String getIcon_v1() {
        return icon_v1;
    }

    public void setIcon_v1(String icon_v1) {
        this.icon_v1 = icon_v1;
    }
}
