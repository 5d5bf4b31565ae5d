package com.renromex.lib.view.shortplay.core;

/**
 * 短视频播放源：点播的 appid 和 fileid，以及标题和封面
 */
public class VideoModel {
    public int appid;
    public String fileid;
    public String title;
    public String placeholderImage;
    public String coverPictureUrl;
}
