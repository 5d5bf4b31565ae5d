package com.landario.zhuyitong.luntan.bean;

/**
 * 一条点赞提醒：谁给哪个帖子（subject）点了赞，什么时候。
 */
public class LunTanRemainZanBean {
    private String recommenduid;
    private String recommendusername;
    private String avatar;
    private String dateline;
    private String subject;
    private String tid;
    private String fid;
    private String video_id;

    public String getRecommenduid() {
        return recommenduid;
    }

    public String getRecommendusername() {
        return recommendusername;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getSubject() {
        return subject;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
