/*
 * A DBFlow model holding a view tag, a count, a time and an optional text, which TimeClick_Table
 * maps to columns; id starts at 0L until an insert assigns it.
 */
package com.landario.zhuyitong.db.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class TimeClick extends BaseModel {

    /**
     * id
     */
    public Long id = 0L;

    public String viewTag;


    /**
     * about 关于
     */
    public String about;


    /**
     * time 时间
     */
    public long time;
    /**
     * num 次数
     */
    public int num;


    public TimeClick() {

    }

    public TimeClick(String viewTag, int num, long time) {
        this.viewTag = viewTag;
        this.num = num;
        this.time = time;
    }
}
