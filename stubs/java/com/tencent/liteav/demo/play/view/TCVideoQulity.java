// Stand-in for the SuperPlayer demo module's TCVideoQulity (com.tencent.liteav.demo.play.view): a plain value.
package com.tencent.liteav.demo.play.view;

public class TCVideoQulity {
    public int index;
    public int bitrate;
    public String title;
    public String url;
}
