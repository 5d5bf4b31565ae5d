/*
 * Carries a modify-activity request in which activityId names the activity and every other field
 * is optional. Callers set activityId plus only the fields to change, then call getRequestParams.
 * setBaseMap adds activityId unconditionally and each other field only when it is not null, so
 * unset fields are absent from both the request and the MD5 signature.
 */
package com.landario.zhuyitong.pushlive.bean;

import java.util.TreeMap;

/**
 * @Description:修改直播接口信息
 */
public class ModifyLive extends BaseLiveInfo {


    /**
     * Identifies the activity to change; it is the only entry this class puts even when null.
     */
    public String activityId;
    public String activityName;
    public String activityCategory;
    public String startTime;
    public String endTime;
    public String coverImgUrl;
    public String description;
    public String playMode;
    public String liveNum;
    public String codeRateTypes;
    public String needRecord;
    public String needTimeShift;
    public String needFullView;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Uses a different method name from the create request, while the version stays 4.0.
     */
    @Override
    public String getMethod() {
        return "lecloud.cloudlive.activity.modify";
    }

    @Override
    public String getVer() {
        return "4.0";
    }

    @Override
    public void setBaseMap(TreeMap<String, String> map) {
        map.put("activityId", activityId);
        // Each null check means a field left unset is not sent. For example, setting only
        // activityName and endTime sends activityId, activityName and endTime plus the common
        // entries, and the signature concatenates them as activityId, activityName, endTime,
        // method, timestamp, userid, ver.
        if (activityName != null)
            map.put("activityName", activityName);
        if (activityCategory != null)
            map.put("activityCategory", activityCategory);
        if (startTime != null)
            map.put("startTime", startTime);
        if (endTime != null)
            map.put("endTime", endTime);
        if (coverImgUrl != null)
            map.put("coverImgUrl", coverImgUrl);
        if (description != null)
            map.put("description", description);
        if (playMode != null)
            map.put("playMode", playMode);
        if (liveNum != null)
            map.put("liveNum", liveNum);
        if (codeRateTypes != null)
            map.put("codeRateTypes", codeRateTypes);
        if (needRecord != null)
            map.put("needRecord", needRecord);
        if (needTimeShift != null)
            map.put("needTimeShift", needTimeShift);
        if (needFullView != null)
            map.put("needFullView", needFullView);
    }

    public String getActivityName() {
        return activityName;
    }

    /**
     * Passing null to any of these setters removes that field from the next request built, because
     * setBaseMap skips null fields.
     */
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityCategory() {
        return activityCategory;
    }

    public void setActivityCategory(String activityCategory) {
        this.activityCategory = activityCategory;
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

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public String getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(String liveNum) {
        this.liveNum = liveNum;
    }

    public String getCodeRateTypes() {
        return codeRateTypes;
    }

    public void setCodeRateTypes(String codeRateTypes) {
        this.codeRateTypes = codeRateTypes;
    }

    public String getNeedRecord() {
        return needRecord;
    }

    public void setNeedRecord(String needRecord) {
        this.needRecord = needRecord;
    }

    public String getNeedTimeShift() {
        return needTimeShift;
    }

    public void setNeedTimeShift(String needTimeShift) {
        this.needTimeShift = needTimeShift;
    }

    public String getNeedFullView() {
        return needFullView;
    }

    public void setNeedFullView(String needFullView) {
        this.needFullView = needFullView;
    }
}
