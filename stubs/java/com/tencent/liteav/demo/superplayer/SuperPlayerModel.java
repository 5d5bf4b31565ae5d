// Stand-in for the SuperPlayer demo module's SuperPlayerModel (com.tencent.liteav.demo.superplayer): a plain value.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerModel {
    public int appId;
    public String url = "";
    public SuperPlayerVideoId videoId;
}
