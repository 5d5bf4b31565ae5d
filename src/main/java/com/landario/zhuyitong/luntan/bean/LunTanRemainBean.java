package com.landario.zhuyitong.luntan.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 一条论坛提醒（回复、提到、点赞、移动……）：from_idtype 是它的种类，各段文字由列表拼起来。
 */
public class LunTanRemainBean {
    private String th_type;
    private int app_code;
    private String forum_move;
    private String blockquote;
    @SerializedName("new")
    private String newX;
    private String from_idtype;
    private String u_name;
    private String author;
    private String authorid;
    private String comment;
    private String subject;
    private String chakan;
    private String bei;
    private String jiewei;
    private String tid;
    private String pid;
    private String fid;
    private String lou_id;
    private String video_id;
    private String b_uid;
    private String b_username;
    private String zai;
    private String tidao;
    private String jieshu;

    public String getTh_type() {
        return th_type;
    }

    public int getApp_code() {
        return app_code;
    }

    public String getForum_move() {
        return forum_move;
    }

    public String getBlockquote() {
        return blockquote;
    }

    public String getNewX() {
        return newX;
    }

    public String getFrom_idtype() {
        return from_idtype;
    }

    public String getU_name() {
        return u_name;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSubject() {
        return subject;
    }

    public String getChakan() {
        return chakan;
    }

    public String getBei() {
        return bei;
    }

    public String getJiewei() {
        return jiewei;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getLou_id() {
        return lou_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getB_uid() {
        return b_uid;
    }

    public String getB_username() {
        return b_username;
    }

    public String getZai() {
        return zai;
    }

    public String getTidao() {
        return tidao;
    }

    public String getJieshu() {
        return jieshu;
    }
}
