/*
 * Holds one persisted row of app-level values: a channel id, a UUID, location text fields, two
 * long timestamps and an init flag, saved through BaseModel by its table adapter.
 */
package com.landario.zhuyitong.db.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 用来保存那些需要持久化的app内流程标志
 */
public class AppInfo extends BaseModel {
    public Long id = 0l;
    //渠道Id
    public String channelId;
    //UUID
    public String UUID;
    public String province;
    public String city;
    public String district;
    public String latitude;
    public String longitude;

    //清理时间
    public long clearTime;

    public long ggTime;

    //是否经过初始化
    public boolean init;

}
