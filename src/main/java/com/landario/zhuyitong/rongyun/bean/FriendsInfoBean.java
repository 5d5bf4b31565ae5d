/*
 * Plain data holder for one user entry: string fields for identity, profile text and location
 * parts, and int fields for the follow, friend, type and sex values. Each field is read and
 * written only through its own getter and setter, and no accessor validates or changes a value, so
 * whatever a parser or caller stores comes back unchanged.
 */
package com.landario.zhuyitong.rongyun.bean;

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;

/**
 * The implicit no-argument constructor leaves every String field null and every int field 0 until
 * a setter runs.
 */
public class FriendsInfoBean implements AllTieBeanInface {
    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    private String avatar;
    private String uid;
    private String username;
    private String bio;
    private String field7;
    private String juli;
    private String szprovince;
    private String type_id;
    private String szcity;
    private String szdist;
    private String szcommunity;
    /**
     * isfollow and isfriend are ints, not booleans; an unset value reads back as 0, so a caller
     * cannot tell an absent value from an explicit 0.
     */
    private int isfollow;
    private int isfriend;
    private int type;
    private String occupation;
    private String social;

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

    /**
     * sex is declared after its accessors, which Java allows; like the other ints, it reads 0
     * until setSex is called.
     */
    private int sex;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setField7(String field7) {
        this.field7 = field7;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public void setIsfriend(int isfriend) {
        this.isfriend = isfriend;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setSzcity(String szcity) {
        this.szcity = szcity;
    }

    public void setSzcommunity(String szcommunity) {
        this.szcommunity = szcommunity;
    }

    public void setSzdist(String szdist) {
        this.szdist = szdist;
    }

    public void setSzprovince(String szprovince) {
        this.szprovince = szprovince;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBio() {
        return bio;
    }

    public String getField7() {
        return field7;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public int getIsfriend() {
        return isfriend;
    }

    public String getJuli() {
        return juli;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getRealname() {
        return realname;
    }

    public String getSzcity() {
        return szcity;
    }

    public String getSzcommunity() {
        return szcommunity;
    }

    public String getSzdist() {
        return szdist;
    }

    public String getSzprovince() {
        return szprovince;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * realname is also declared below its accessors; getRealname returns null until setRealname
     * has stored a value.
     */
    private String realname;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
