package com.landario.zhuyitong.kdf.bean;

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;

/**
 * One question of the vet (kangdf) question lists; is_pay 0 means a priced question not yet paid.
 */
public class NewestQuestion implements AllTieBeanInface {
    private String tid;
    private String fid;
    private String pid;
    private String subject;
    private String author;
    private String avatar;
    private String avatars;
    private String dateline;
    private String replies;
    private String attachment;
    private String money;
    private String price;
    private String one_doc;
    private String address;
    private String area;
    private String juli;
    /** Public, so that Kotlin callers can read and write it as a property. */
    public int is_pay;
    private int type;
    private String type_id;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public String getFid() {
        return fid;
    }

    @Override
    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatars() {
        return avatars;
    }

    public void setAvatars(String avatars) {
        this.avatars = avatars;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOne_doc() {
        return one_doc;
    }

    public void setOne_doc(String one_doc) {
        this.one_doc = one_doc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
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
    public String getType_id() {
        return type_id;
    }

    @Override
    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    /** Older callers read is_pay through this name. */
    public int is_pay() {
        return is_pay;
    }
}
