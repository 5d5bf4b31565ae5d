/*
 * Holds one list entry as seventeen string fields with public getters and setters and no logic.
 * Values come back exactly as stored, so numeric-looking fields such as views or replies need
 * parsing by the caller.
 */
package com.landario.zhuyitong.luntan.bean;

/**
 * Implements no interface, unlike the two beans here that implement AllTieBeanInface, so it cannot
 * be passed where that interface is expected.
 */
public class LunTanVedioListItemBean {

    /**
     * No field has an initializer, so each getter returns null until its setter runs, unlike the
     * comment bean, whose string fields start empty.
     */
    private String fid;
    private String tid;
    private String author;
    private String authorid;
    private String avatar;
    private String subject;
    private String dateline;
    private String lastpost;
    private String views;
    private String replies;
    private String recommend_add;
    private String img;
    private String video_vu;
    private String attachment;
    private String digest;
    private String video_id;
    private String video_img;

    /**
     * Only video_img has its getter and setter paired at the top; the other setters all come
     * before the getters, and this order has no effect on behavior.
     */
    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLastpost(String lastpost) {
        this.lastpost = lastpost;
    }

    public void setRecommend_add(String recommend_add) {
        this.recommend_add = recommend_add;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * Setters do no checks, so null or empty text is stored and later returned as given.
     */
    public void setVideo_vu(String video_vu) {
        this.video_vu = video_vu;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public String getDigest() {
        return digest;
    }

    public String getFid() {
        return fid;
    }

    public String getImg() {
        return img;
    }

    public String getLastpost() {
        return lastpost;
    }

    public String getRecommend_add() {
        return recommend_add;
    }

    public String getReplies() {
        return replies;
    }

    public String getSubject() {
        return subject;
    }

    public String getTid() {
        return tid;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_vu() {
        return video_vu;
    }

    public String getViews() {
        return views;
    }
}
