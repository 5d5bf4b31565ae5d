/*
 * Holds the detail of one live activity as plain strings plus two int fields, filled by
 * BaseParse.parse from the data object of the detail response in ZBAboutDetailFragment. That
 * fragment reads only getSocial from it; the other getters and setters just store and return their
 * field. getType_id, setType_id, getType and setType are the AllTieBeanInface members and keep
 * their own fields, separate from the parsed detail values.
 */
package com.landario.zhuyitong.live.bean;

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;

public class ZBDetailInfo implements AllTieBeanInface {
    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_end(String is_end) {
        this.is_end = is_end;
    }

    public void setLive_compere(String live_compere) {
        this.live_compere = live_compere;
    }

    public void setLive_introduce(String live_introduce) {
        this.live_introduce = live_introduce;
    }

    public void setLive_liu(String live_liu) {
        this.live_liu = live_liu;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    public void setLive_pic(String live_pic) {
        this.live_pic = live_pic;
    }

    public void setLive_start(String live_start) {
        this.live_start = live_start;
    }

    public void setSocial(int social) {
        this.social = social;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTranscribe(String transcribe) {
        this.transcribe = transcribe;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    public String getActivityid() {
        return activityid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public String getIs_end() {
        return is_end;
    }

    public String getLive_compere() {
        return live_compere;
    }

    public String getLive_introduce() {
        return live_introduce;
    }

    public String getLive_liu() {
        return live_liu;
    }

    public String getLive_name() {
        return live_name;
    }

    public String getLive_pic() {
        return live_pic;
    }

    public String getLive_start() {
        return live_start;
    }

    public int getSocial() {
        return social;
    }

    public String getStatus() {
        return status;
    }

    public String getTid() {
        return tid;
    }

    public String getTranscribe() {
        return transcribe;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getVersions() {
        return versions;
    }

    /**
     * All fields except social and type are Strings, so times such as createtime and live_start
     * and flags such as is_end and status are kept as text and must be parsed by whoever needs a
     * number.
     */
    private String activityid;
    private String uid;
    private String username;
    private String live_name;
    private String live_pic;
    private String tid;
    private String live_introduce;
    private String transcribe;
    private String live_start;
    private String from;
    private String status;
    private String live_liu;
    private String versions;
    private String live_compere;
    private String is_end;
    private String createtime;
    /**
     * ZBAboutDetailFragment copies this into its own social field, replacing that field's starting
     * value of 1; a value of 0 there makes its onClick pass true to MyZYT.onToAllCenter.
     */
    private int social;
    private String id;

    @Override
    public String getType_id() {
        return type_id;
    }

    @Override
    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    /**
     * type_id and type are read and written only through the AllTieBeanInface accessors around
     * them; nothing in this class derives them from the other fields.
     */
    private String type_id;

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    private int type;

}
