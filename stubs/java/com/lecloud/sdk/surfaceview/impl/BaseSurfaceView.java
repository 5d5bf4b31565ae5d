// Stand-in for LeCloud's BaseSurfaceView (com.lecloud.sdk.surfaceview.impl): a plain SurfaceView; the display mode and video size are taken and not used.
package com.lecloud.sdk.surfaceview.impl;

import android.content.Context;
import android.view.SurfaceView;

import com.lecloud.sdk.surfaceview.ISurfaceView;

public class BaseSurfaceView extends SurfaceView implements ISurfaceView {

    public BaseSurfaceView(Context context) {
        super(context);
    }

    public void setDisplayMode(int displayMode) {
    }

    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
    }
}
