package com.landario.zhuyitong.base.bean;

/**
 * A recorded voice clip: its url and its length label.
 */
public class MP3Info {
    private String url;
    private String length;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }
}
