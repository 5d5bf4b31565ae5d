// Stand-in for the SuperPlayer demo module's VideoModel (com.tencent.liteav.demo.vodcommon.entity): a plain value.
package com.tencent.liteav.demo.vodcommon.entity;

public class VideoModel {
    public int appid;
    public String fileid;
    public String videoURL;
    public String placeholderImage;
    public String title;
    public int playAction;
}
