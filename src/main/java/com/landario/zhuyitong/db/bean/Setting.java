/*
 * Row model of app preference switches, keyed by an auto-incremented id that is 0 until saved; the
 * first three switches default on, the last three off.
 */
package com.landario.zhuyitong.db.bean;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 设置的表
 */
public class Setting extends BaseModel {

    @PrimaryKey(autoincrement = true)
    public Long id = 0L;
    // 推送消息
    public boolean kg_push = true;
    // 地理位置使用
    public boolean kg_location = true;
    // 读取通讯录
    public boolean kg_read_txl = true;
    // 自动播放 - 专家
    public boolean kg_auto_play_zj = false;
    // 资讯显示图片
    public boolean kg_zx_show_play = false;
    // 夜间模式开关
    public boolean day_night_kg = false;
}
