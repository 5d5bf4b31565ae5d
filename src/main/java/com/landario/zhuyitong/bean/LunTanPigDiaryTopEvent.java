package com.landario.zhuyitong.bean;

import org.json.JSONArray;

/**
 * Event carrying the pinned ties of a forum list (as the raw JSON array), posted when a page's pinned rows are loaded.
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
