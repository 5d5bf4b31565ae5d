package com.landario.zhuyitong.kdf.bean;

import java.io.Serializable;

/**
 * 问题评论记录里的一条消息。
 */
public class WZBCommentRecordBean implements Serializable {
    private String author;
    private String authorid;
    private String avatar;
    private String comment;
    private String dateline;
    private String mp_three;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getMp_three() {
        return mp_three;
    }

    public void setMp_three(String mp_three) {
        this.mp_three = mp_three;
    }
}
