// Stand-in for LiteAV UGC's TXVideoEditConstants (com.tencent.ugc): the editor's plain values.
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

public class TXVideoEditConstants {
    public static class TXVideoInfo {
        public long duration;
        public int width;
        public int height;
    }

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    public static class TXThumbnail {
        public int count;
        public int width;
        public int height;
    }

    public static class TXPreviewParam {
        public FrameLayout videoView;
        public int renderMode;
    }

    public static class TXRect {
        public float x;
        public float y;
        public float width;
    }

    public static class TXPaster {
        public Bitmap pasterImage;
        public TXRect frame;
        public long startTime;
        public long endTime;
    }

    public static class TXAnimatedPaster {
        public String animatedPasterPathFolder;
        public TXRect frame;
        public long startTime;
        public long endTime;
        public float rotation;
    }
}
