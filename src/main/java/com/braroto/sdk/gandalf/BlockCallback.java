package com.braroto.sdk.gandalf;

/**
 * LCUploader 上传时报告的：初始化的返回、进度和最终结果。
 */
public interface BlockCallback {
    void handleInit(String token, String videoId, String videoUnique);

    void handleProgress(double progress, double rate);

    void handleComplete(int errorCode, String message);
}
