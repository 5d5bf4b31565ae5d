package com.landario.zhuyitong.zysc.bean;

public class DisplayGoodsBrand {
    private String brand_id;
    private String brand_name;

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }
}
