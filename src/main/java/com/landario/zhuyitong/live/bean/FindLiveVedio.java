/*
 * Describes a play-info request for one activity: getMethod and getVer name the call and its
 * version, and setBaseMap adds activityId to the sorted parameter map handed in through
 * BaseLiveInfo.
 */
package com.landario.zhuyitong.live.bean;

import com.landario.zhuyitong.pushlive.bean.BaseLiveInfo;

import java.util.TreeMap;

public class FindLiveVedio extends BaseLiveInfo {
    // 活动ID
    private String activityId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public void setBaseMap(TreeMap<String, String> baseMap) {
        // A null activityId adds no key.
        if (activityId != null) {
            baseMap.put("activityId", activityId);
        }

    }

    @Override
    public String getMethod() {
        return "lecloud.cloudlive.activity.getPlayInfo";
    }

    @Override
    public String getVer() {
        return "4.0";
    }


}
