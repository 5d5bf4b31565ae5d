// Stand-in for LiteAV UGC's TXUGCRecord (com.tencent.ugc), a device stand-in: there is no camera here, so it records
// time, not pictures, on the main looper's clock. A preview (which keeps the config's shortest and longest length) lets
// a recording start; each part is a file beside the video, holding nothing, and while it runs the listener hears the
// length recorded so far every 100 ms. Pausing closes the part into the parts manager (event 1). stopRecord, or
// reaching the longest length, writes the parts joined at the video path and a 1x1 cover picture, then answers 0
// (1 under the shortest length, 2 at the longest) through onRecordComplete; callbacks come on the main looper.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class TXUGCRecord {
    private static TXUGCRecord instance;

    /** The listener of the recorder's custom video processing. */
    public interface VideoCustomProcessListener {
    }

    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXRecordCommon.ITXVideoRecordListener listener;
    private boolean previewing;
    private int minDuration;
    private int maxDuration;
    private String videoPath;
    private String coverPath;
    private String part;  // the running part's file; null when no part runs
    private long partStart;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onRecordProgress(recorded());
            handler.postDelayed(this, 100);
        }
    };
    private final Runnable reachedMax = () -> complete(TXRecordCommon.RECORD_RESULT_OK_REACHED_MAXDURATION);

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
    }

    public void setHomeOrientation(int homeOrientation) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRecordSpeed(int recordSpeed) {
    }

    public void setAspectRatio(int aspectRatio) {
    }

    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView videoView) {
        return preview(config.minDuration, config.maxDuration);
    }

    public int startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCloudVideoView videoView) {
        return preview(config.minDuration, config.maxDuration);
    }

    private int preview(int minDuration, int maxDuration) {
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        previewing = true;
        return 0;
    }

    public void stopCameraPreview() {
        previewing = false;
    }

    public boolean switchCamera(boolean isFront) {
        return false;
    }

    public int startRecord(String videoFilePath, String coverPath) {
        if (previewing && part == null) {
            if (TextUtils.isEmpty(videoFilePath)) return -2;
            videoPath = videoFilePath;
            this.coverPath = coverPath;
        }
        return resumeRecord();
    }

    public int stopRecord() {
        return complete(recorded() < minDuration ? TXRecordCommon.RECORD_RESULT_OK_LESS_THAN_MINDURATION : TXRecordCommon.RECORD_RESULT_OK);
    }

    private int complete(int retCode) {
        pauseRecord();
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.retCode = retCode;
        result.videoPath = videoPath;
        result.coverPath = coverPath;
        try (OutputStream video = new FileOutputStream(videoPath); OutputStream cover = new FileOutputStream(coverPath)) {
            for (String closed : partsManager.getPartsPathList()) Files.copy(Paths.get(closed), video);
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, cover);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        handler.post(() -> {
            if (listener != null) listener.onRecordComplete(result);
        });
        return 0;
    }

    private long recorded() {
        return partsManager.getDuration() + (part == null ? 0 : SystemClock.uptimeMillis() - partStart);
    }

    public int pauseRecord() {
        if (part == null) return -1;
        handler.removeCallbacks(progress);
        handler.removeCallbacks(reachedMax);
        partsManager.addPart(part, (int) (SystemClock.uptimeMillis() - partStart));
        part = null;
        long recorded = recorded();
        handler.post(() -> {
            if (listener == null) return;
            listener.onRecordProgress(recorded);
            listener.onRecordEvent(1, null);
        });
        return 0;
    }

    public int resumeRecord() {
        if (!previewing) return -4;
        if (part != null) return -1;
        String file = videoPath + ".part" + partsManager.getPartsPathList().size();
        try {
            new FileOutputStream(file).close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        part = file;
        partStart = SystemClock.uptimeMillis();
        handler.post(progress);
        handler.postDelayed(reachedMax, maxDuration - partsManager.getDuration());
        return 0;
    }

    public boolean pauseBGM() {
        return false;
    }

    public boolean resumeBGM() {
        return false;
    }

    public boolean stopBGM() {
        return false;
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    public void release() {
    }
}
