/*
 * Builds a stop-activity request in which setBaseMap adds only activityId. With the common
 * entries, the signature therefore covers activityId, method, timestamp, userid and ver, in that
 * key order.
 */
package com.landario.zhuyitong.pushlive.bean;

import java.util.TreeMap;

/**
 * @Description:结束直播
 */
public class OverLive extends BaseLiveInfo {


    public String activityId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public String getMethod() {
        return "lecloud.cloudlive.activity.stop";
    }

    @Override
    public String getVer() {
        return "4.0";
    }

    @Override
    public void setBaseMap(TreeMap<String, String> map) {
        map.put("activityId", activityId);
    }
}
