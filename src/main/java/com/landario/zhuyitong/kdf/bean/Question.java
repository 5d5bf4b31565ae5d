package com.landario.zhuyitong.kdf.bean;

/**
 * 兽医主页上的一个问题。
 */
public class Question {
    private String tid;
    private String subject;
    private String dateline;
    private String replies;
    private String attachment;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSubject() {
        return subject;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getReplies() {
        return replies;
    }

    public String getAttachment() {
        return attachment;
    }
}
