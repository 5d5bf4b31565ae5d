package com.landario.zhuyitong.kdf.bean;

/**
 * One pig disease entry (title and link) of the disease lists.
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
