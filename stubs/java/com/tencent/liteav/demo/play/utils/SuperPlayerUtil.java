// Stand-in for the SuperPlayer demo module's SuperPlayerUtil (com.tencent.liteav.demo.play.utils).
package com.tencent.liteav.demo.play.utils;

import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.tencent.rtmp.TXBitrateItem;

public class SuperPlayerUtil {
    /** The quality entry of a stream: its index and bitrate, titled by its height. */
    public static TCVideoQulity convertToVideoQuality(TXBitrateItem source, int index) {
        TCVideoQulity quality = new TCVideoQulity();
        quality.index = source.index;
        quality.bitrate = source.bitrate;
        quality.title = source.height + "P";
        return quality;
    }
}
