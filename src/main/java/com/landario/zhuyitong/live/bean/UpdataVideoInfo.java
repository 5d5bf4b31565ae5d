/*
 * Carries the parameters of a video.update request, version 4.0, which setBaseMap copies into the
 * sorted parameter map passed in through BaseLiveInfo.
 */
package com.landario.zhuyitong.live.bean;

import com.landario.zhuyitong.pushlive.bean.BaseLiveInfo;

import java.util.TreeMap;

public class UpdataVideoInfo extends BaseLiveInfo {
    // 视频更新请求的参数: video_id, isdownload

    private String video_id;
    private String isdownload;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getIsdownload() {
        return isdownload;
    }

    public void setIsdownload(String isdownload) {
        this.isdownload = isdownload;
    }

    @Override
    public void setBaseMap(TreeMap<String, String> baseMap) {
        // Each key is written only when its field is non-null, so an unset field is left out of
        // the request instead of being sent as null.
        if (video_id != null) {
            baseMap.put("video_id", video_id);
        }
        if (this.isdownload != null) {
            baseMap.put("isdownload", isdownload);
        }

    }

    @Override
    public String getMethod() {
        return "video.update";
    }

    @Override
    public String getVer() {
        return "4.0";
    }

}
