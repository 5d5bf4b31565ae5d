package com.landario.zhuyitong.luntan.bean;

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;

/**
 * 混合列表里的论坛专题（zhuanti）行（type 7）：id、标题、封面和开始时间。
 */
public class LunTanZTItemBean implements AllTieBeanInface {
    private int type;
    private String type_id;
    private String fid;
    private String id;
    private String title;
    private String cover;
    private String start_time;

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

    @Override
    public String getFid() {
        return fid;
    }

    @Override
    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public String getStart_time() {
        return start_time;
    }
}
