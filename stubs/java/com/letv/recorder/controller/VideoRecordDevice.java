// Stand-in for LeCloud recorder's camera device (com.letv.recorder.controller): there is no camera here.
package com.letv.recorder.controller;

import android.view.View;

public class VideoRecordDevice {
    public void setFocusView(View focusView) {
    }
}
