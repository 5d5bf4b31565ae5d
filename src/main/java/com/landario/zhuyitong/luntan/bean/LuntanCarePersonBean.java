/*
 * Holds one person entry as plain mutable fields with public getters and setters and no logic, and
 * implements AllTieBeanInface through the type and type_id accessors marked @Override. String
 * fields start as null and int fields start at zero until they are set.
 */
package com.landario.zhuyitong.luntan.bean;

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;

public class LuntanCarePersonBean implements AllTieBeanInface {

    /**
     * uid and followuid are separate string fields and nothing here links them, so keeping them
     * consistent is up to whoever sets them.
     */
    private String uid;
    private String username;
    private String dateline;
    private String occupation;
    private String bkname;
    private String followuid;
    private String resideprovince;
    private String residecity;
    private String residedist;
    private String status;
    private String mutual;
    private String social;
    private String fusername;
    /**
     * sex, isfollow and yellow_v are ints, so an unset value reads 0 and cannot be told apart from
     * an explicitly set zero.
     */
    private int sex;
    private String avatar;
    /**
     * juli and today_post are kept as strings, so callers that compare or sort by them must parse
     * the text and handle null.
     */
    private String juli;
    private String today_post;
    private int type;
    private String type_id;
    private int isfollow;

    @Override
    public String getType_id() {
        return type_id;
    }

    @Override
    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads yellow_v although the field is declared further down; Java resolves fields anywhere in
     * the class body, so this order is harmless.
     */
    public int getYellow_v() {
        return yellow_v;
    }

    public void setYellow_v(int yellow_v) {
        this.yellow_v = yellow_v;
    }

    /**
     * Declared among the accessors instead of with the other fields, but it is an ordinary
     * instance field that starts at 0.
     */
    private int yellow_v;

    public String getToday_post() {
        return today_post;
    }

    public void setToday_post(String today_post) {
        this.today_post = today_post;
    }

    public String getSocial() {
        return social;
    }

    public void setSocial(String social) {
        this.social = social;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBkname(String bkname) {
        this.bkname = bkname;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setFollowuid(String followuid) {
        this.followuid = followuid;
    }

    public void setFusername(String fusername) {
        this.fusername = fusername;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public void setMutual(String mutual) {
        this.mutual = mutual;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setResidecity(String residecity) {
        this.residecity = residecity;
    }

    public void setResidedist(String residedist) {
        this.residedist = residedist;
    }

    public void setResideprovince(String resideprovince) {
        this.resideprovince = resideprovince;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Setters store values as given, with no trimming and no null checks.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBkname() {
        return bkname;
    }

    public String getDateline() {
        return dateline;
    }

    public String getFollowuid() {
        return followuid;
    }

    public String getFusername() {
        return fusername;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public String getJuli() {
        return juli;
    }

    public String getMutual() {
        return mutual;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getResidecity() {
        return residecity;
    }

    public String getResidedist() {
        return residedist;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public String getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
