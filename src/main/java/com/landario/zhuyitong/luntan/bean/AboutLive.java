package com.landario.zhuyitong.luntan.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;

/**
 * 一场直播（activityStatus 0 未开始、1 直播中、3 等为已结束；主播本人 is_my 为 1；时间为毫秒字符串）。
 */
public class AboutLive implements AllTieBeanInface, Parcelable {
    private int type;
    private String type_id;
    private String fid;
    private String id;
    private String activityId;
    private String activityName;
    private int activityStatus;
    private String avatar;
    private String coverImgUrl;
    private String createTime;
    private String startTime;
    private String endTime;
    private String live_start;
    private String description;
    private int is_my;
    private int is_weizb;
    private String is_yuyue;
    private String live_compere;
    private String live_url;
    private String share;
    private String shop_zhue;
    private String status;
    private String tid;
    private String uid;
    private String username;
    private String video_unique;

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

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLive_start() {
        return live_start;
    }

    public void setLive_start(String live_start) {
        this.live_start = live_start;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIs_my() {
        return is_my;
    }

    public void setIs_my(int is_my) {
        this.is_my = is_my;
    }

    public int getIs_weizb() {
        return is_weizb;
    }

    public void setIs_weizb(int is_weizb) {
        this.is_weizb = is_weizb;
    }

    public String getIs_yuyue() {
        return is_yuyue;
    }

    public String getLive_compere() {
        return live_compere;
    }

    public void setLive_compere(String live_compere) {
        this.live_compere = live_compere;
    }

    public String getLive_url() {
        return live_url;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getShop_zhue() {
        return shop_zhue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVideo_unique() {
        return video_unique;
    }

    public void setVideo_unique(String video_unique) {
        this.video_unique = video_unique;
    }

    public AboutLive() {
    }

    protected AboutLive(Parcel in) {
        type = in.readInt();
        type_id = in.readString();
        fid = in.readString();
        id = in.readString();
        activityId = in.readString();
        activityName = in.readString();
        activityStatus = in.readInt();
        avatar = in.readString();
        coverImgUrl = in.readString();
        createTime = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        live_start = in.readString();
        description = in.readString();
        is_my = in.readInt();
        is_weizb = in.readInt();
        is_yuyue = in.readString();
        live_compere = in.readString();
        live_url = in.readString();
        share = in.readString();
        shop_zhue = in.readString();
        status = in.readString();
        tid = in.readString();
        uid = in.readString();
        username = in.readString();
        video_unique = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(type_id);
        dest.writeString(fid);
        dest.writeString(id);
        dest.writeString(activityId);
        dest.writeString(activityName);
        dest.writeInt(activityStatus);
        dest.writeString(avatar);
        dest.writeString(coverImgUrl);
        dest.writeString(createTime);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(live_start);
        dest.writeString(description);
        dest.writeInt(is_my);
        dest.writeInt(is_weizb);
        dest.writeString(is_yuyue);
        dest.writeString(live_compere);
        dest.writeString(live_url);
        dest.writeString(share);
        dest.writeString(shop_zhue);
        dest.writeString(status);
        dest.writeString(tid);
        dest.writeString(uid);
        dest.writeString(username);
        dest.writeString(video_unique);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AboutLive> CREATOR = new Creator<AboutLive>() {
        @Override
        public AboutLive createFromParcel(Parcel in) {
            return new AboutLive(in);
        }

        @Override
        public AboutLive[] newArray(int size) {
            return new AboutLive[size];
        }
    };
}
