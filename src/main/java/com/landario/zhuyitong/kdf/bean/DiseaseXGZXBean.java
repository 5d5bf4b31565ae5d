package com.landario.zhuyitong.kdf.bean;

/**
 * A news item related to a disease.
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
