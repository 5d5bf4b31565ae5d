// Stand-in for LiteAV UGC's TXVideoEditer (com.tencent.ugc): edits nothing; processing and generating answer a failed
// result through their listeners (on the main looper), and no thumbnails are made.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TXVideoEditer {
    private static final int ERR_NOT_AVAILABLE = -1;
    private static final String MSG_NOT_AVAILABLE = "video editing is not available";

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    public interface TXVideoProcessListener {
        void onProcessProgress(float progress);

        void onProcessComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXVideoProcessListener processListener;
    private TXVideoGenerateListener generateListener;

    public TXVideoEditer(Context context) {
    }

    public int setVideoPath(String videoPath) {
        return 0;
    }

    public void setVideoProcessListener(TXVideoProcessListener listener) {
        processListener = listener;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        generateListener = listener;
    }

    public void setThumbnail(TXVideoEditConstants.TXThumbnail thumbnail) {
    }

    public void setThumbnailListener(TXThumbnailListener listener) {
    }

    public void getThumbnail(int count, int width, int height, boolean fast, TXThumbnailListener listener) {
    }

    public void processVideo() {
        handler.post(() -> {
            if (processListener != null) {
                processListener.onProcessComplete(failed());
            }
        });
    }

    public void generateVideo(int videoCompressed, String videoOutputPath) {
        handler.post(() -> {
            if (generateListener != null) {
                generateListener.onGenerateComplete(failed());
            }
        });
    }

    public void cancel() {
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
    }

    public void startPlayFromTime(long startTime, long endTime) {
    }

    public void pausePlay() {
    }

    public void resumePlay() {
    }

    public void stopPlay() {
    }

    public void previewAtTime(long timeMs) {
    }

    public void refreshOneFrame() {
    }

    public void setCutFromTime(long startTime, long endTime) {
    }

    public void setPasterList(List<TXVideoEditConstants.TXPaster> pasterList) {
    }

    public void setAnimatedPasterList(List<TXVideoEditConstants.TXAnimatedPaster> animatedPasterList) {
    }

    public void setTailWaterMark(Bitmap tailWaterMark, TXVideoEditConstants.TXRect rect, int duration) {
    }

    public void startEffect(int type, long startTime) {
    }

    public void stopEffect(int type, long endTime) {
    }

    public void deleteLastEffect() {
    }

    public void release() {
    }

    private static TXVideoEditConstants.TXGenerateResult failed() {
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        result.retCode = ERR_NOT_AVAILABLE;
        result.descMsg = MSG_NOT_AVAILABLE;
        return result;
    }
}
