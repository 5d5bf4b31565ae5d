package com.landario.zhuyitong.base.vedio.txupload;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 短视频 / 封面上传到腾讯云点播。云点播的上传服务在这里不可用：每次上传都在主线程回调失败
 * （retCode 1015，"上传服务不可用"），不发出任何网络请求。
 */
public class TXUGCPublish {
    /** 上传服务不可用时的错误码 */
    public static final int ERR_UPLOAD_UNAVAILABLE = 1015;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener videoListener;
    private TXUGCPublishTypeDef.ITXMediaPublishListener mediaListener;
    private boolean cancelled;

    public TXUGCPublish(Context context) {
        this(context, null);
    }

    public TXUGCPublish(Context context, String customKey) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        videoListener = listener;
    }

    public void setListener(TXUGCPublishTypeDef.ITXMediaPublishListener listener) {
        mediaListener = listener;
    }

    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        cancelled = false;
        final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        if (param == null || TextUtils.isEmpty(param.videoPath) || !new File(param.videoPath).exists()) {
            result.retCode = 1013;
            result.descMsg = "视频文件不存在";
        } else {
            result.retCode = ERR_UPLOAD_UNAVAILABLE;
            result.descMsg = "上传服务不可用";
        }
        final TXUGCPublishTypeDef.ITXVideoPublishListener listener = videoListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && listener != null) {
                    listener.onPublishComplete(result);
                }
            }
        });
        return 0;
    }

    public int publishMedia(TXUGCPublishTypeDef.TXMediaPublishParam param) {
        cancelled = false;
        final TXUGCPublishTypeDef.TXMediaPublishResult result = new TXUGCPublishTypeDef.TXMediaPublishResult();
        if (param == null || TextUtils.isEmpty(param.mediaPath) || !new File(param.mediaPath).exists()) {
            result.retCode = 1013;
            result.descMsg = "文件不存在";
        } else {
            result.retCode = ERR_UPLOAD_UNAVAILABLE;
            result.descMsg = "上传服务不可用";
        }
        final TXUGCPublishTypeDef.ITXMediaPublishListener listener = mediaListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && listener != null) {
                    listener.onMediaPublishComplete(result);
                }
            }
        });
        return 0;
    }

    /** 取消正在进行的上传，之后不再回调 */
    public void canclePublish() {
        cancelled = true;
    }

    /**
     * 取视频第一帧存成 jpg，放在应用缓存目录，返回它的路径；取不到时返回 null
     */
    public String getVideoThumb(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap == null) {
                return null;
            }
            File file = new File(context.getCacheDir(), "txugc_thumb_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
