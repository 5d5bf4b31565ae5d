package com.landario.zhuyitong.zysc.bean;

public class ZYSCRemainSelfBean {
    private String title;
    private String message;
    private String time;
    private String img_resouce;
    private String count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public String getImg_resouce() {
        return img_resouce;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
