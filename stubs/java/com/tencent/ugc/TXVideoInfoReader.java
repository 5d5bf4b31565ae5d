// Stand-in for LiteAV UGC's TXVideoInfoReader (com.tencent.ugc): reads a video's length, size and frames through
// Android's MediaMetadataRetriever; a file it cannot read answers null.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class TXVideoInfoReader {
    private static final TXVideoInfoReader INSTANCE = new TXVideoInfoReader();

    public static TXVideoInfoReader getInstance() {
        return INSTANCE;
    }

    public static TXVideoInfoReader getInstance(Context context) {
        return INSTANCE;
    }

    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                return null;
            }
            TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
            info.duration = Long.parseLong(duration);
            info.width = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            return info;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public Bitmap getSampleImage(long time, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime(time * 1000);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int number(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }
}
