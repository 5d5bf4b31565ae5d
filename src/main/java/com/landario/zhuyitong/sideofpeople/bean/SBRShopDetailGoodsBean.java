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

    public String getCurrent_price() {
        return current_price;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public String getIcon_v1() {
        return icon_v1;
    }
}
