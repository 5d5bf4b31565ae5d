/*
 * Holds one comment entry as plain mutable state: each member is a field with a public getter and
 * setter and no logic, so a getter returns exactly what was last set. Twenty string fields start
 * as the empty string, stand and images_url start as null, and the six int fields start at zero.
 * Nothing validates or converts input, so callers that parse numbers from the string fields must
 * handle empty text themselves.
 */
package com.landario.zhuyitong.luntan.bean;

import java.util.List;

public class LunTanDetailCommentItemBean {


    /**
     * Because these fields start as the empty string, a getter returns "" rather than null when no
     * setter has run, and callers can call String methods on the result without a null check;
     * passing null to a setter still stores null.
     */
    private String type = "";
    private String attachment = "";
    private String author = "";
    private String authorid = "";
    private String avatar = "";
    private String bj_price = "";
    private String comment = "";
    private String dateline = "";
    private String dateline_time = "";
    private String hf_author = "";
    private String hf_message = "";
    private String hf_social = "";
    private String htmlon = "";
    private String lcid = "";
    private String number = "";
    private String message = "";
    private String pid = "";
    private String rp_locid = "";
    private String social = "";
    private String tid = "";
    /**
     * Unlike the string fields above, stand has no initializer, so getStand returns null until
     * setStand is called.
     */
    private String stand;
    /**
     * Int fields default to 0 when never set, so a missing value cannot be told apart from an
     * explicit zero.
     */
    private int position;
    private int zan;
    private int is_zan;
    private int yellow_v;

    private int special_bj;
    private int is_edit;

    /**
     * Stays null until setImages_url runs, so callers that iterate it must check for null first.
     */
    private List<String> images_url;

    public String getStand() {
        return stand;
    }

    public void setStand(String stand) {
        this.stand = stand;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getYellow_v() {
        return yellow_v;
    }

    public void setYellow_v(int yellow_v) {
        this.yellow_v = yellow_v;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public void setBj_price(String bj_price) {
        this.bj_price = bj_price;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setDateline_time(String dateline_time) {
        this.dateline_time = dateline_time;
    }

    public void setHf_author(String hf_author) {
        this.hf_author = hf_author;
    }

    public void setHf_message(String hf_message) {
        this.hf_message = hf_message;
    }

    public void setHf_social(String hf_social) {
        this.hf_social = hf_social;
    }

    public void setHtmlon(String htmlon) {
        this.htmlon = htmlon;
    }

    public void setIs_edit(int is_edit) {
        this.is_edit = is_edit;
    }

    public void setLcid(String lcid) {
        this.lcid = lcid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRp_locid(String rp_locid) {
        this.rp_locid = rp_locid;
    }

    public void setSocial(String social) {
        this.social = social;
    }

    public void setSpecial_bj(int special_bj) {
        this.special_bj = special_bj;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show
     * through getImages_url.
     */
    public void setImages_url(List<String> images_url) {
        this.images_url = images_url;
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

    public String getBj_price() {
        return bj_price;
    }

    public String getComment() {
        return comment;
    }

    public String getDateline() {
        return dateline;
    }

    public String getDateline_time() {
        return dateline_time;
    }

    public String getHf_author() {
        return hf_author;
    }

    public String getHf_message() {
        return hf_message;
    }

    public String getHf_social() {
        return hf_social;
    }

    public String getHtmlon() {
        return htmlon;
    }

    public int getIs_edit() {
        return is_edit;
    }

    public String getLcid() {
        return lcid;
    }

    public String getMessage() {
        return message;
    }

    public String getPid() {
        return pid;
    }

    public String getRp_locid() {
        return rp_locid;
    }

    public String getSocial() {
        return social;
    }

    public int getSpecial_bj() {
        return special_bj;
    }

    public String getTid() {
        return tid;
    }

    /**
     * Returns the stored reference, so a caller that modifies the returned list also changes this
     * bean's state.
     */
    public List<String> getImages_url() {
        return images_url;
    }
}
