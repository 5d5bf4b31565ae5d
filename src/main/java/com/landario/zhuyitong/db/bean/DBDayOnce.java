/*
 * Persisted row holding one date string, with an id that stays 0 until the row is saved.
 */
package com.landario.zhuyitong.db.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Description :  DB方式处理的只弹出一次的key
 */
public class DBDayOnce extends BaseModel {
    public Long id = 0l;
    public String date;

    public DBDayOnce() {
    }

    public DBDayOnce(String date) {
        this.date = date;
    }
}
