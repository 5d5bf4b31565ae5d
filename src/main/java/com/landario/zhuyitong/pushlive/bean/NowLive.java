/*
 * Holds the fields of one live activity as private values, each with a getter and a setter and no
 * other behavior. Unlike the request classes, it does not extend BaseLiveInfo and builds no
 * parameters. Several flags that are strings in CreatLive and ModifyLive, namely playMode,
 * needFullView and needTimeShift, are ints here, while needRecord stays a string.
 */
package com.landario.zhuyitong.pushlive.bean;

/**
 * @Description:直播
 */
public class NowLive {


    /**
     * Field names are used as they stand, mixing camelCase with underscored names such as
     * live_compere and is_my. Each getter and setter name follows its field exactly.
     */
    private String username;
    private String live_compere;
    private String startTime;
    private String endTime;
    private String uid;
    private String activityName;
    private String description;
    private String createTime;
    /**
     * playMode, needIpWhiteList, needFullView, is_my and needTimeShift are ints, so they read as 0
     * until a setter runs, whereas the String fields read as null.
     */
    private int playMode;
    private String needRecord;
    private String activityId;
    private String activityCategory;
    private String liveNum;
    /**
     * needIpWhiteList, pushIpWhiteList, neededPushAuth and pushUrlValidTime have no counterpart in
     * the request classes, so nothing shown here sends them back in a request.
     */
    private int needIpWhiteList;
    private int needFullView;
    private String pushIpWhiteList;
    private String neededPushAuth;
    private String pushUrlValidTime;
    private String coverImgUrl;
    private int is_my;
    private String avatar;
    private int needTimeShift;
    private String activityStatus;

    /**
     * Setters store the value as given, with no null or range check.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNeedRecord(String needRecord) {
        this.needRecord = needRecord;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Takes an int, while the related pushIpWhiteList is held as a string.
     */
    public void setNeedIpWhiteList(int needIpWhiteList) {
        this.needIpWhiteList = needIpWhiteList;
    }

    public void setNeededPushAuth(String neededPushAuth) {
        this.neededPushAuth = neededPushAuth;
    }

    public void setPushUrlValidTime(String pushUrlValidTime) {
        this.pushUrlValidTime = pushUrlValidTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLive_compere(String live_compere) {
        this.live_compere = live_compere;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Takes an int, whereas CreatLive and ModifyLive keep playMode as a string. Copying a value
     * between these classes therefore needs an explicit conversion, for example with
     * Integer.parseInt or String.valueOf.
     */
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setActivityCategory(String activityCategory) {
        this.activityCategory = activityCategory;
    }

    public void setIs_my(int is_my) {
        this.is_my = is_my;
    }

    /**
     * Takes an int, while the request classes send needTimeShift as a string; the same mismatch
     * applies to needFullView.
     */
    public void setNeedTimeShift(int needTimeShift) {
        this.needTimeShift = needTimeShift;
    }

    public void setLiveNum(String liveNum) {
        this.liveNum = liveNum;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setPushIpWhiteList(String pushIpWhiteList) {
        this.pushIpWhiteList = pushIpWhiteList;
    }

    public void setNeedFullView(int needFullView) {
        this.needFullView = needFullView;
    }

    /**
     * Getters return the stored field directly; an int getter returns 0 and a String getter null
     * when its setter was never called.
     */
    public String getUid() {
        return uid;
    }

    public String getNeedRecord() {
        return needRecord;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getNeedIpWhiteList() {
        return needIpWhiteList;
    }

    public String getNeededPushAuth() {
        return neededPushAuth;
    }

    public String getPushUrlValidTime() {
        return pushUrlValidTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLive_compere() {
        return live_compere;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getUsername() {
        return username;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getPlayMode() {
        return playMode;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public String getActivityCategory() {
        return activityCategory;
    }

    public int getIs_my() {
        return is_my;
    }

    public int getNeedTimeShift() {
        return needTimeShift;
    }

    public String getLiveNum() {
        return liveNum;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getPushIpWhiteList() {
        return pushIpWhiteList;
    }

    public int getNeedFullView() {
        return needFullView;
    }
}
