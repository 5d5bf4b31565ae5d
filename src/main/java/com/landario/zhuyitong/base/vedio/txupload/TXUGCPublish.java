package com.landario.zhuyitong.base.vedio.txupload;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.landario.zhuyitong.util.AppHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * 短视频 / 封面上传到云点播。一次上传分两步，都发到点播服务器（设置 zyt.server 时为 zyt.server/vod）的 /ugc：
 * 1. 申请上传：action=apply，带后台给的签名和每个文件的名字、大小；回复 code 为 "1" 时 data.session 是这次上传的会话，
 *    否则（签名无效、过期）这次上传失败，message 是原因；
 * 2. 发送文件：action=upload，带会话，文件作为 multipart 的各个部分（video、cover 或 media）发出，边发边报进度；
 *    回复 data 里 fileId 是文件 id，url 是播放地址，coverUrl 是封面地址。
 * 结果和进度都在主线程回调。发送中网络断开时回调失败，网络恢复后（TVCNetWorkStateReceiver）用原会话续传。
 */
public class TXUGCPublish {
    /** 申请上传被拒 */
    public static final int ERR_APPLY = 1001;
    /** 文件发送失败 */
    public static final int ERR_UPLOAD = 1002;
    /** 文件不存在 */
    public static final int ERR_FILE_NOT_EXIST = 1013;

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** 被网络中断、等网络恢复后续传的上传 */
    private static final List<TXUGCPublish> INTERRUPTED = new CopyOnWriteArrayList<>();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener videoListener;
    private TXUGCPublishTypeDef.ITXMediaPublishListener mediaListener;
    /** 每次开始或取消上传加一，旧的上传据此不再回调 */
    private volatile int run;
    private volatile Call call;
    private Runnable resume;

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
        final int current = restart();
        final TXUGCPublishTypeDef.ITXVideoPublishListener listener = videoListener;
        Map<String, File> files = new LinkedHashMap<>();
        if (param != null && !TextUtils.isEmpty(param.videoPath) && new File(param.videoPath).exists()) {
            files.put("video", new File(param.videoPath));
            if (!TextUtils.isEmpty(param.coverPath) && new File(param.coverPath).exists()) {
                files.put("cover", new File(param.coverPath));
            }
        }
        upload(current, param == null ? null : param.signature, files, new Steps() {
            @Override
            public void progress(long uploadBytes, long totalBytes) {
                if (listener != null) listener.onPublishProgress(uploadBytes, totalBytes);
            }

            @Override
            public void complete(int retCode, String descMsg, JSONObject data) {
                TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                result.retCode = retCode;
                result.descMsg = retCode == ERR_FILE_NOT_EXIST ? "视频文件不存在" : descMsg;
                if (data != null) {
                    result.videoId = data.optString("fileId");
                    result.videoURL = data.optString("url");
                    result.coverURL = data.optString("coverUrl");
                }
                if (listener != null) listener.onPublishComplete(result);
            }
        });
        return 0;
    }

    public int publishMedia(TXUGCPublishTypeDef.TXMediaPublishParam param) {
        final int current = restart();
        final TXUGCPublishTypeDef.ITXMediaPublishListener listener = mediaListener;
        Map<String, File> files = new LinkedHashMap<>();
        if (param != null && !TextUtils.isEmpty(param.mediaPath) && new File(param.mediaPath).exists()) {
            files.put("media", new File(param.mediaPath));
        }
        upload(current, param == null ? null : param.signature, files, new Steps() {
            @Override
            public void progress(long uploadBytes, long totalBytes) {
                if (listener != null) listener.onMediaPublishProgress(uploadBytes, totalBytes);
            }

            @Override
            public void complete(int retCode, String descMsg, JSONObject data) {
                TXUGCPublishTypeDef.TXMediaPublishResult result = new TXUGCPublishTypeDef.TXMediaPublishResult();
                result.retCode = retCode;
                result.descMsg = retCode == ERR_FILE_NOT_EXIST ? "文件不存在" : descMsg;
                if (data != null) {
                    result.mediaId = data.optString("fileId");
                    result.mediaURL = data.optString("url");
                }
                if (listener != null) listener.onMediaPublishComplete(result);
            }
        });
        return 0;
    }

    /** 取消正在进行的上传，之后不再回调 */
    public void canclePublish() {
        restart();
    }

    /** 网络恢复时续传被中断的上传 */
    public static void resumeInterrupted() {
        for (TXUGCPublish publish : INTERRUPTED) {
            INTERRUPTED.remove(publish);
            Runnable resume = publish.resume;
            if (resume != null) {
                new Thread(resume, "txugc-upload").start();
            }
        }
    }

    /** 停掉旧的上传（及它的续传），返回新一次上传的编号 */
    private synchronized int restart() {
        INTERRUPTED.remove(this);
        resume = null;
        Call old = call;
        if (old != null) {
            old.cancel();
        }
        return ++run;
    }

    /** 上传的进度和结果，在主线程调用 */
    private interface Steps {
        void progress(long uploadBytes, long totalBytes);

        void complete(int retCode, String descMsg, JSONObject data);
    }

    private void upload(final int current, final String signature, final Map<String, File> files, final Steps steps) {
        if (files.isEmpty()) {
            deliver(current, steps, ERR_FILE_NOT_EXIST, null, null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                FormBody.Builder apply = new FormBody.Builder().add("action", "apply")
                        .add("signature", signature == null ? "" : signature);
                for (Map.Entry<String, File> file : files.entrySet()) {
                    apply.add(file.getKey() + "Name", file.getValue().getName());
                    apply.add(file.getKey() + "Size", String.valueOf(file.getValue().length()));
                }
                JSONObject reply;
                try {
                    reply = send(current, apply.build());
                } catch (IOException e) {
                    deliver(current, steps, ERR_APPLY, "申请上传失败:" + e.getMessage(), null);
                    return;
                }
                JSONObject data = reply.optJSONObject("data");
                if (!"1".equals(reply.optString("code")) || data == null || data.optString("session").isEmpty()) {
                    deliver(current, steps, ERR_APPLY, reply.optString("message", "申请上传失败"), null);
                    return;
                }
                sendFiles(current, data.optString("session"), files, steps);
            }
        }, "txugc-upload").start();
    }

    /** 第二步：用会话发送文件；网络中断时记下续传 */
    private void sendFiles(final int current, final String session, final Map<String, File> files, final Steps steps) {
        long total = 0;
        for (File file : files.values()) {
            total += file.length();
        }
        final long[] sent = {0, -1};
        final long totalBytes = total;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("action", "upload").addFormDataPart("session", session);
        for (final Map.Entry<String, File> file : files.entrySet()) {
            body.addFormDataPart(file.getKey(), file.getValue().getName(), new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse("application/octet-stream");
                }

                @Override
                public long contentLength() {
                    return file.getValue().length();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    byte[] buffer = new byte[8192];
                    try (InputStream in = new FileInputStream(file.getValue())) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            sink.write(buffer, 0, n);
                            sent[0] += n;
                            // 每多发 1% 报一次进度
                            long percent = sent[0] * 100 / totalBytes;
                            if (percent > sent[1]) {
                                sent[1] = percent;
                                final long uploadBytes = Math.min(sent[0], totalBytes);
                                post(current, new Runnable() {
                                    @Override
                                    public void run() {
                                        steps.progress(uploadBytes, totalBytes);
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
        JSONObject reply;
        try {
            reply = send(current, body.build());
        } catch (IOException e) {
            synchronized (this) {
                if (current == run) {
                    resume = new Runnable() {
                        @Override
                        public void run() {
                            sendFiles(current, session, files, steps);
                        }
                    };
                    INTERRUPTED.add(this);
                }
            }
            deliver(current, steps, ERR_UPLOAD, "上传中断:" + e.getMessage(), null);
            return;
        }
        if ("1".equals(reply.optString("code")) && reply.optJSONObject("data") != null) {
            deliver(current, steps, 0, reply.optString("message"), reply.optJSONObject("data"));
        } else {
            deliver(current, steps, ERR_UPLOAD, reply.optString("message", "上传失败"), null);
        }
    }

    /** 发一个请求到点播服务器，读回 JSON；网络不通或上传已取消时抛 IOException */
    private JSONObject send(int current, RequestBody body) throws IOException {
        Request request = new Request.Builder().url(AppHttpHelper.base("vod", "https://vod.example") + "/ugc").post(body).build();
        Call next = CLIENT.newCall(request);
        synchronized (this) {
            if (current != run) {
                throw new IOException("canceled");
            }
            call = next;
        }
        try (Response response = next.execute()) {
            String text = response.body() == null ? "" : response.body().string();
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                // 出错页等非 JSON 回复按失败处理，不算网络中断
                return new JSONObject().put("message", "HTTP " + response.code());
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void deliver(int current, final Steps steps, final int retCode, final String descMsg, final JSONObject data) {
        post(current, new Runnable() {
            @Override
            public void run() {
                steps.complete(retCode, descMsg, data);
            }
        });
    }

    /** 在主线程执行；这次上传已取消或被新的上传代替时不再执行 */
    private void post(final int current, final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (current == run) {
                    runnable.run();
                }
            }
        });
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
