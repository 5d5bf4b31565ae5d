// Stand-in for LeCloud recorder's LetvPublisher (com.letv.recorder.controller): there is no camera and no push server
// here, so nothing is captured or pushed; it holds its settings.
package com.letv.recorder.controller;

import android.content.Context;

import com.letv.recorder.bean.CameraParams;

public class LetvPublisher {
    private static LetvPublisher instance;

    private final CameraParams cameraParams = new CameraParams();
    private final RecorderContext recorderContext = new RecorderContext();
    private final VideoRecordDevice videoRecordDevice = new VideoRecordDevice();

    public static void init(String streamId, String userId, String appKey) {
    }

    public static synchronized LetvPublisher getInstance_2() {
        if (instance == null) {
            instance = new LetvPublisher();
        }
        return instance;
    }

    public void initPublisher(Context context) {
    }

    public CameraParams getCameraParams() {
        return cameraParams;
    }

    public RecorderContext getRecorderContext() {
        return recorderContext;
    }

    public VideoRecordDevice getVideoRecordDevice() {
        return videoRecordDevice;
    }
}
