// Stand-in for LiteAV UGC's TXVideoEditer (com.tencent.ugc): edits nothing; processing answers a failed result through
// its listener (on the main looper), and no thumbnails are made. Generating hands back the video given by setVideoPath,
// copied unchanged to the output path: the listener hears its progress and then its result (on the main looper), a
// failed one when the video cannot be read or written.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

public class TXVideoEditer {
    private static final int ERR_NOT_AVAILABLE = -1;
    private static final String MSG_NOT_AVAILABLE = "video editing is not available";
    private static final String MSG_NOT_GENERATED = "the video could not be generated";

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

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int time);

        void onPreviewFinished();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXVideoProcessListener processListener;
    private TXVideoGenerateListener generateListener;
    private String videoPath;

    public TXVideoEditer(Context context) {
    }

    public int setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return 0;
    }

    public void setVideoProcessListener(TXVideoProcessListener listener) {
        processListener = listener;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        generateListener = listener;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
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
            TXVideoEditConstants.TXGenerateResult result;
            try {
                Files.copy(Paths.get(videoPath), Paths.get(videoOutputPath), StandardCopyOption.REPLACE_EXISTING);
                result = new TXVideoEditConstants.TXGenerateResult();
                result.retCode = 0;
                result.descMsg = "";
            } catch (IOException | RuntimeException e) {
                result = failed();
                result.descMsg = MSG_NOT_GENERATED;
            }
            if (generateListener != null) {
                if (result.retCode == 0) {
                    generateListener.onGenerateProgress(1f);
                }
                generateListener.onGenerateComplete(result);
            }
        });
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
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
