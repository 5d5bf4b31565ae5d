package com.landario.zhuyitong.luntan.bean;

/**
 * 用户的回答赢得的一笔悬赏（xuanshang）：提问人、金额、时间和问题。
 */
public class LunTanXuanShangItemBean {
    private String uid;
    private String author;
    private String money;
    private String dateline;
    private String subject;
    private String tid;
    private String fid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getMoney() {
        return money;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getSubject() {
        return subject;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
