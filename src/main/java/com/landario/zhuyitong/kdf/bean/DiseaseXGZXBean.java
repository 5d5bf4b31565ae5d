package com.landario.zhuyitong.kdf.bean;

/**
 * 和某种疾病相关的一条资讯。
 */
public class DiseaseXGZXBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
