package com.landario.zhuyitong.db.bean;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 搜索记录的表
 */
public class History extends BaseModel {

    /**
     * Starts at 0, which History_Table.exists treats as not stored, so the first save inserts.
     */
    @PrimaryKey(autoincrement = true)
    public Long id = 0L;
    public String content;// 浏览的记录
    public String content_id; // 说明: 问答id或者子问答id或者 资料id
    public String tag; // 说明: 问答名字或者子问答名字或者 资料名字
    //类型    1,问答    2,子问答    3,资料   4, 乳腺课件
    public int type;
}
