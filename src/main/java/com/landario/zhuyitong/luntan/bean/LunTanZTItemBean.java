package com.landario.zhuyitong.luntan.bean;

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;

/**
 * A forum topic (zhuanti) row of the mixed lists (type 7): id, title, cover and start time.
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

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
