package com.landario.zhuyitong.zysc.bean;

public class Address {
    private String region_id;
    private String region_name;
    private int region_type;

    public String getRegion_id() {
        return region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public int getRegion_type() {
        return region_type;
    }
}
