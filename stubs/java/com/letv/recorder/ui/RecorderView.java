// Stand-in for LeCloud recorder's RecorderView (com.letv.recorder.ui): an empty frame for the camera preview.
package com.letv.recorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RecorderView extends FrameLayout {
    public RecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
