// Stand-in for the SuperPlayer demo module's TCPlayKeyFrameDescInfo (com.tencent.liteav.demo.play.bean): a plain value.
package com.tencent.liteav.demo.play.bean;

public class TCPlayKeyFrameDescInfo {
    public String content;
    public float time;
}
