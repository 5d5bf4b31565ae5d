package com.landario.zhuyitong.zysc.bean;

public class ZYSCDetailGWZXItemBean {
    private String username;
    private String add_time;
    private String content;
    private String re_content;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRe_content() {
        return re_content;
    }
}
