package com.landario.zhuyitong.luntan.bean;

/**
 * 列表里的一条交易（买/卖/招聘）帖：type 是它的标签文字，置顶时 isZd 为 1，有图片时 attachment 为 "2"，
 * juli 是距离，精华帖 digest 为 1。
 */
public class TradeList {
    private String tid;
    private String fid;
    private String subject;
    private String type;
    private int isZd;
    private String dateline;
    private String attachment;
    private String author;
    private String avatar;
    private String juli;
    private int digest;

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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsZd() {
        return isZd;
    }

    public void setIsZd(int isZd) {
        this.isZd = isZd;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }
}
