package com.landario.zhuyitong.luntan.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A forum reminder (reply, mention, like, move ...): from_idtype is its kind, the text parts are joined by the list.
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

    public void setTh_type(String th_type) {
        this.th_type = th_type;
    }

    public int getApp_code() {
        return app_code;
    }

    public void setApp_code(int app_code) {
        this.app_code = app_code;
    }

    public String getForum_move() {
        return forum_move;
    }

    public void setForum_move(String forum_move) {
        this.forum_move = forum_move;
    }

    public String getBlockquote() {
        return blockquote;
    }

    public void setBlockquote(String blockquote) {
        this.blockquote = blockquote;
    }

    public String getNewX() {
        return newX;
    }

    public void setNewX(String newX) {
        this.newX = newX;
    }

    public String getFrom_idtype() {
        return from_idtype;
    }

    public void setFrom_idtype(String from_idtype) {
        this.from_idtype = from_idtype;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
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

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getChakan() {
        return chakan;
    }

    public void setChakan(String chakan) {
        this.chakan = chakan;
    }

    public String getBei() {
        return bei;
    }

    public void setBei(String bei) {
        this.bei = bei;
    }

    public String getJiewei() {
        return jiewei;
    }

    public void setJiewei(String jiewei) {
        this.jiewei = jiewei;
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

    public void setLou_id(String lou_id) {
        this.lou_id = lou_id;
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

    public void setB_uid(String b_uid) {
        this.b_uid = b_uid;
    }

    public String getB_username() {
        return b_username;
    }

    public void setB_username(String b_username) {
        this.b_username = b_username;
    }

    public String getZai() {
        return zai;
    }

    public void setZai(String zai) {
        this.zai = zai;
    }

    public String getTidao() {
        return tidao;
    }

    public void setTidao(String tidao) {
        this.tidao = tidao;
    }

    public String getJieshu() {
        return jieshu;
    }

    public void setJieshu(String jieshu) {
        this.jieshu = jieshu;
    }
}
