// Stand-in for LeCloud's IMediaDataVideoView (com.lecloud.sdk.videoview).
package com.lecloud.sdk.videoview;

import android.content.res.Configuration;
import android.os.Bundle;

public interface IMediaDataVideoView {
    void setVideoViewListener(VideoViewListener listener);

    void setDataSource(String url);

    void setDataSource(Bundle bundle);

    void onStart();

    void onResume();

    void onPause();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void setCacheWatermark(int maxCache, int minCache);

    void setMaxDelayTime(int maxDelayTime);

    void setCachePreSize(int preSize);

    void setCacheMaxSize(int maxSize);
}
