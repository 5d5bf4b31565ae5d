package com.landario.zhuyitong.kdf.bean;

/**
 * 疾病列表里的一个猪病词条（标题和链接）。
 */
public class Disease {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
