// Stand-in for the SuperPlayer demo module's SuperPlayerVideoId (com.tencent.liteav.demo.superplayer): a plain value.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerVideoId {
    public String fileId;
    public String pSign;
}
