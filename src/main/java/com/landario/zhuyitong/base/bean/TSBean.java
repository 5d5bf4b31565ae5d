package com.landario.zhuyitong.base.bean;

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;

/**
 * 混合列表里"上次看到这里"的那一行（type -2）；time 是毫秒时间戳。
 */
public class TSBean implements AllTieBeanInface {
    private int type;
    private String type_id;
    private String fid;
    private long time;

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
