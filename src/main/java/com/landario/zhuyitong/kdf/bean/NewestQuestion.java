package com.landario.zhuyitong.kdf.bean;

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;

/**
 * 兽医（kangdf）问题列表里的一个问题；is_pay 为 0 表示有价格但还没付款。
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
    /** 公开字段，Kotlin 调用方可以当属性读写 */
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

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getReplies() {
        return replies;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getMoney() {
        return money;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public String getJuli() {
        return juli;
    }

    public int getIs_pay() {
        return is_pay;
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

    /** 老的调用方通过这个名字读 is_pay */
    public int is_pay() {
        return is_pay;
    }
}
