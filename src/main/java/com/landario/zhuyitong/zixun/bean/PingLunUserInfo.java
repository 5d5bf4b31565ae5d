package com.landario.zhuyitong.zixun.bean;

import cn.ixlefen.view.SetGifText;

import java.util.List;

/**
 * 对资讯或广播的一条评论：作者、文字、点赞（看的人点过赞时 is_comment 为 1）、回复（rp_data）；tid、position
 * 和 setGifText 由页面填写（老页面填 userId/userName/userPhoto）。
 */
public class PingLunUserInfo {
    private String cid;
    private String tid;
    private String uid;
    private String username;
    private String avatar;
    private String dateline;
    private String message;
    private int zan;
    private int is_comment;
    private List<PingLunUserInfo> rp_data;
    private String userId;
    private String userName;
    private String userPhoto;
    private int position;
    private transient SetGifText setGifText;

    public String getCid() {
        return cid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public List<PingLunUserInfo> getRp_data() {
        return rp_data;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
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
