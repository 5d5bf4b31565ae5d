package com.landario.zhuyitong.zysc.bean;

public class HomeZYSCAd {
    private String goods_name;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}
