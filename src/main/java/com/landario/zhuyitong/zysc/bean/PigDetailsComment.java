package com.landario.zhuyitong.zysc.bean;

import cn.ixlefen.view.SetGifText;

public class PigDetailsComment {
    private String tid;
    private String cid;
    private String uid;
    private String avatar;
    private String username;
    private String dateline;
    private String message;
    private int zan;
    private int is_comment;
    private int position;
    private SetGifText setGifText;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCid() {
        return cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SetGifText getSetGifText() {
        return setGifText;
    }

    public void setSetGifText(SetGifText setGifText) {
        this.setGifText = setGifText;
    }
}
