package com.landario.zhuyitong.sideofpeople.bean;

public class SBRCollectGoodsBean {
    private String id;
    private String name;
    private String icon;
    private String current_price;
    private String buy_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public String getBuy_count() {
        return buy_count;
    }
}
