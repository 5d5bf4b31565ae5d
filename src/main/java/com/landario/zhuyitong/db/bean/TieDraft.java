/*
 * Defines a DBFlow table in HXBDB with the same allFields and REPLACE-on-update settings, keyed by
 * an auto-incrementing int num; its fields hold draft text, attachment and video references and
 * progress counters, with type and from using the codes listed in their comments.
 */
package com.landario.zhuyitong.db.bean;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = HXBDB.class, allFields = true, updateConflict = ConflictAction.REPLACE)
public class TieDraft extends BaseModel {

    /**
     * A primitive int key, so an unsaved row holds 0 instead of null.
     */
    @PrimaryKey(autoincrement = true)
    public int num;

    public String title;
    public String text;
    public String tag;

    public String token;
    public String attachimg;
    public String imageItem;

    public boolean hasFaBu = false;
    
    /**
     * 视频SEVID
     */
    public String videoId;
    
    /**
     * 视频录制缩略图
     */
    public String imgId;
    
    /**
     * 视频录制视频
     */
    public String filePath;

    /**
     * 视频上传状态
     */
    public int vedioState;
    
    /**
     * 贴子类型 0文字 1正文图片 2视频 3贴外图片 4短视频的图片 5标签
     */
    public int type;
    
    /**
     * 发布来源，发布完成后写入帖子DB以显示，默认0，手机客户端，其他1
     */
    public int from=0;
    
    /**
     * 提交到服务器第几步
     */
    public int updataProgress;

}
