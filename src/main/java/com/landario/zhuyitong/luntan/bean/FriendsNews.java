package com.landario.zhuyitong.luntan.bean;

/**
 * 好友的论坛动态：好友（fuid）、帖子标题，或给作者的回复（first 为 "0"）。
 */
public class FriendsNews {
    private String fuid;
    private String fusername;
    private String avatar;
    private String grouptitle;
    private String dateline;
    private String subject;
    private String first;
    private String author;
    private String authorid;

    public String getFuid() {
        return fuid;
    }

    public String getFusername() {
        return fusername;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGrouptitle() {
        return grouptitle;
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

    public String getFirst() {
        return first;
    }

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
}
