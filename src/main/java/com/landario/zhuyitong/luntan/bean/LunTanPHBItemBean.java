/*
 * Holds one list item as plain mutable fields with public getters and setters and no logic.
 * Through AllTieBeanInface it exposes type, type_id and fid, so code written against that
 * interface can handle it alongside other implementing beans. Every field starts as null or zero
 * until it is set.
 */
package com.landario.zhuyitong.luntan.bean;

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;

import java.util.List;

public class LunTanPHBItemBean implements AllTieBeanInface {

    private String authorid;
    private String username;
    private String num;
    private String grouptitle;
    private String avatar;
    private String fid;
    private int isfollow;
    private String tid;
    /**
     * Stays null until setImgs runs; setImgs keeps the caller's list reference and getImgs returns
     * that same reference.
     */
    private List<String> imgs;
    private int position;
    private int sex;
    /**
     * type is an int while type_id is a String, and both are only stored and returned, with no
     * link checked between them.
     */
    private int type;
    private String type_id;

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

    @Override
    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getUsername() {
        return username;
    }

    public String getNum() {
        return num;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public String getTid() {
        return tid;
    }

    public List<String> getImgs() {
        return imgs;
    }
}
