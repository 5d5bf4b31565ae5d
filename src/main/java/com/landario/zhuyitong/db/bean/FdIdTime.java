/*
 * Persisted record pairing three text identifiers with a long timestamp; the four-argument
 * constructor fills those four fields and leaves about null and id at 0.
 */
package com.landario.zhuyitong.db.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * FD页面的数据保存
 */

public class FdIdTime extends BaseModel {
    public FdIdTime(){

    }

    public FdIdTime(String fd_tag,String id_str,String goods_id,long time){
        this.fd_tag = fd_tag;
        this.id_str = id_str;
        this.goods_id = goods_id;
        this.time = time;
    }

    public Long id = 0l;

    //fd_tag
    public String fd_tag;
    //id_str
    public String id_str;
    //goods_id
    public String goods_id;

    //时间戳
    public long time;

    public String about;

}
