package com.landario.zhuyitong.db.bean;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 资讯的表（各列与 ZiXun_Table 中的对应）
 */
@Table(database = HXBDB.class, allFields = true, updateConflict = ConflictAction.REPLACE)
public class ZiXun extends BaseModel {

    @PrimaryKey(autoincrement = true)
    public Long id = 0L;

    public String content;
    public String author;
    public String time;
    public String lastReplyTime;
    public String from;
    public String title;
    public String tid;
    public String pid;
    public String cid;
    public String fid;

    public boolean hasRead;
    public boolean isZT;
    public boolean isZD;
    public boolean isVedio;
    public int isDY;
    public boolean hasCollection;

    public int favour;
    public int shang;
    public int favournum;
    public int unfavournum;
    public int commentnum;
    public int seeNum;
    public int shangNum;
    public int type;
    public int about_type;
    public String tag;
    public int position;
}
