// Stand-in for LeCloud's BaseMediaDataVideoView (com.lecloud.sdk.videoview.base): decodes nothing; a source given to it is
// reported to the listener as prepared (event 208, on the main looper).
package com.lecloud.sdk.videoview.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.lecloud.sdk.surfaceview.impl.BaseSurfaceView;
import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;

public class BaseMediaDataVideoView extends RelativeLayout implements IMediaDataVideoView {
    private static final int EVENT_PREPARED = 208;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BaseSurfaceView surfaceView;
    private VideoViewListener listener;

    public BaseMediaDataVideoView(Context context) {
        super(context);
        surfaceView = new BaseSurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ISurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public void setVideoViewListener(VideoViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDataSource(String url) {
        prepared();
    }

    @Override
    public void setDataSource(Bundle bundle) {
        prepared();
    }

    private void prepared() {
        handler.post(() -> {
            if (listener != null) {
                listener.onStateResult(EVENT_PREPARED, new Bundle());
            }
        });
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void setCacheWatermark(int maxCache, int minCache) {
    }

    @Override
    public void setMaxDelayTime(int maxDelayTime) {
    }

    @Override
    public void setCachePreSize(int preSize) {
    }

    @Override
    public void setCacheMaxSize(int maxSize) {
    }
}
