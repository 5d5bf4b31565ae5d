/*
 * Row model for recorded clicks, with an auto-incremented id that stays 0 until saved.
 */
package com.landario.zhuyitong.db.bean;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 点击事件上传的表
 */
public class PointClick extends BaseModel {

    @PrimaryKey(autoincrement = true)
    public Long id = 0L;

    public String viewTag; //点击控件的见面唯一tag值
    public int num; // 点击的次数
    public String about;// 可以保存需要的信息

    public PointClick() {
    }

    /**
     * Leaves about null and id at 0.
     */
    public PointClick(String viewTag, int num) {
        this.viewTag = viewTag;
        this.num = num;
    }
}
