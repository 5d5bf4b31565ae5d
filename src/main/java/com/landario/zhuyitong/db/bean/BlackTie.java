/*
 * Persisted entry holding a business type, an identifier, a tag, a source and an expiry timestamp;
 * the two-argument constructor stamps the expiry.
 */
package com.landario.zhuyitong.db.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class BlackTie extends BaseModel {

    public BlackTie() {

    }

    public BlackTie(int type, String tid) {
        this.type = type;
        this.tid = tid;
        // 30L forces long arithmetic: 30*24*60*60*1000 is 2,592,000,000 ms, which exceeds the int
        // maximum and would overflow if computed as int.
        this.sxTime = System.currentTimeMillis() + 30L*24*60*60*1000;
    }

    public Long id = 0l;
    //业务类型type
    public int type;
    //标识Id
    public String tid;
    //标识tag
    public String tag;

    //来源标识from
    public String from;

    //失效时间，创建时为30天后的时间戳
    public long sxTime;


}
