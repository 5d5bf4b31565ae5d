// Stand-in for LeCloud recorder's RecorderSkin (com.letv.recorder.ui): the recorder's controls; adds no views and keeps its settings.
package com.letv.recorder.ui;

import android.app.Activity;

import com.letv.recorder.controller.LetvPublisher;

public class RecorderSkin {
    private LetvPublisher publisher;
    private String streamName;
    private int num;

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public void build(Activity activity, RecorderView recorderView, int orientation) {
    }

    public void BindingPublisher(LetvPublisher publisher) {
        this.publisher = publisher;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
