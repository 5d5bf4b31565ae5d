// Stand-in for LiteAV UGC's TXVideoInfoReader (com.tencent.ugc): reads no media, so it answers null (cannot read the file).
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;

public class TXVideoInfoReader {
    private static final TXVideoInfoReader INSTANCE = new TXVideoInfoReader();

    public static TXVideoInfoReader getInstance() {
        return INSTANCE;
    }

    public static TXVideoInfoReader getInstance(Context context) {
        return INSTANCE;
    }

    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String videoPath) {
        return null;
    }

    public Bitmap getSampleImage(long time, String videoPath) {
        return null;
    }
}
