package com.landario.zhuyitong.zysc.bean;

public class ZYSCWuLiuBean {
    private int id;
    private String context;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContext() {
        return context;
    }

    public String getTime() {
        return time;
    }
}
