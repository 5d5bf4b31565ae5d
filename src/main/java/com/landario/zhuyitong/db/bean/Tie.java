/*
 * Defines a DBFlow table in HXBDB whose rows hold string fields, integer counters and boolean or
 * integer marks. allFields = true makes every field a column without per-field annotations, and
 * updateConflict = REPLACE makes an update that conflicts with an existing row replace it.
 */
package com.landario.zhuyitong.db.bean;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = HXBDB.class, allFields = true, updateConflict = ConflictAction.REPLACE)
public class Tie extends BaseModel {

    /**
     * Starts at 0L rather than null, so reading or unboxing id before the first save cannot throw.
     */
    @PrimaryKey(autoincrement = true)
    public Long id=0L;
    
    public String tid;
    public String fid;
    public String cid;
    public String tag;
    
    public String title;
    public String author;
    public String grade;
    public String time;
    public String lastReplyTime;
    public String content;
    public String pid;
    public String from;
    
    
    public int commentNum;
    public int seeNum;
    public int shangNum;
    public int unfavourNum;
    public int favourNum;
    public int shang;
    public int favour;
    
    /**标记---是否设为顶*/
    public boolean isZD;
    /**标记---是否设为推荐*/
    public boolean isTJ;
    /**标记---是否设为精华*/
    public boolean isJH;
    /**标记---是否设为打赏*/
    public int isDY;
    /**标记---文章大类*/
    public int about_type;
    public boolean hasRead;

    public boolean hasCollection;
    public int type;
    public int position;
    public boolean isVedio;
    public boolean hasFile;

}
