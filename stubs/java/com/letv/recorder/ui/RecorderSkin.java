// Stand-in for LeCloud recorder's RecorderSkin (com.letv.recorder.ui): the recorder's controls; adds no views; the publisher, stream name and count are taken and not used.
package com.letv.recorder.ui;

import android.app.Activity;

import com.letv.recorder.controller.LetvPublisher;

public class RecorderSkin {

    public void setStreamName(String streamName) {
    }

    public void build(Activity activity, RecorderView recorderView, int orientation) {
    }

    public void BindingPublisher(LetvPublisher publisher) {
    }

    public void setNum(int num) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
