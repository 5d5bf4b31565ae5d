package com.landario.zhuyitong.zysc.bean;

public class ZYSCXgnewsBean {
    private String id;
    private String type_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }
}
