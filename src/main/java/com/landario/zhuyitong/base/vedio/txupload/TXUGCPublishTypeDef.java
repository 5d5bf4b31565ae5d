package com.landario.zhuyitong.base.vedio.txupload;

/**
 * 短视频上传（腾讯云点播）的参数、结果与回调
 */
public class TXUGCPublishTypeDef {

    /** 上传视频的参数：签名、视频路径、封面路径 */
    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    /** 视频上传结果：retCode 0 为成功 */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }

    /** 上传单个媒体文件（封面图片）的参数 */
    public static class TXMediaPublishParam {
        public String signature;
        public String mediaPath;
    }

    /** 媒体上传结果：retCode 0 为成功 */
    public static class TXMediaPublishResult {
        public int retCode;
        public String descMsg;
        public String mediaId;
        public String mediaURL;
    }

    public interface ITXMediaPublishListener {
        void onMediaPublishProgress(long uploadBytes, long totalBytes);

        void onMediaPublishComplete(TXMediaPublishResult mediaResult);
    }
}
