// Stand-in for LeCloud's BaseSurfaceView (com.lecloud.sdk.surfaceview.impl): a SurfaceView that keeps its display mode and video size.
package com.lecloud.sdk.surfaceview.impl;

import android.content.Context;
import android.view.SurfaceView;

import com.lecloud.sdk.surfaceview.ISurfaceView;

public class BaseSurfaceView extends SurfaceView implements ISurfaceView {
    private int displayMode;
    private int videoWidth;
    private int videoHeight;

    public BaseSurfaceView(Context context) {
        super(context);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }
}
