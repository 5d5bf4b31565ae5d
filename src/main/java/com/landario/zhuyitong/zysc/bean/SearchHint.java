package com.landario.zhuyitong.zysc.bean;

public class SearchHint {
    private String name;
    private String keyword;
    private String request_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getRequest_id() {
        return request_id;
    }
}
