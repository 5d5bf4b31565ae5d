package com.braroto.sdk.gandalf;

/**
 * What LCUploader reports while it uploads: the init answer, the progress and the end result.
 */
public interface BlockCallback {
    void handleInit(String token, String videoId, String videoUnique);

    void handleProgress(double progress, double rate);

    void handleComplete(int errorCode, String message);
}
