/*
 * Holds one image record as a DBFlow model whose `id` starts at 0.
 */
package com.landario.zhuyitong.db.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class HeadImg extends BaseModel {
    public Long id = (long) 0;

    public int type;
    public String title;
    public String imgUrl;
    public int cid;
    public int position;
}
