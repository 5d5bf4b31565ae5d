package com.landario.zhuyitong.zysc.bean;

public class ZYSCHomeXrhbItem {
    private String type_name;
    private String type_money;
    private String type_id;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_money() {
        return type_money;
    }

    public String getType_id() {
        return type_id;
    }
}
