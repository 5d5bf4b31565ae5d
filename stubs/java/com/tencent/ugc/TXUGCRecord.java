// Stand-in for LiteAV UGC's TXUGCRecord (com.tencent.ugc): there is no camera here, so no preview starts and
// startRecord answers -4 (no picture yet).
package com.tencent.ugc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXUGCRecord {
    private static TXUGCRecord instance;

    /** The listener of the recorder's custom video processing. */
    public interface VideoCustomProcessListener {
    }

    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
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
        return -1;
    }

    public int startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCloudVideoView videoView) {
        return -1;
    }

    public void stopCameraPreview() {
    }

    public boolean switchCamera(boolean isFront) {
        return false;
    }

    public int startRecord(String videoFilePath, String coverPath) {
        return -4;
    }

    public int stopRecord() {
        return -1;
    }

    public int pauseRecord() {
        return -1;
    }

    public int resumeRecord() {
        return -4;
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
