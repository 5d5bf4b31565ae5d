package com.landario.zhuyitong.base.bean;

/**
 * 录好的一段语音：地址和时长文字。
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
