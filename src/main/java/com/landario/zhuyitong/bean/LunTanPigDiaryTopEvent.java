package com.landario.zhuyitong.bean;

import org.json.JSONArray;

/**
 * 带着论坛列表置顶帖（原样的 JSON 数组）的事件，页面加载完置顶行时发出。
 */
public class LunTanPigDiaryTopEvent {
    private final JSONArray data;

    public LunTanPigDiaryTopEvent(JSONArray data) {
        this.data = data;
    }

    public JSONArray getData() {
        return data;
    }
}
