/*
 * Embeds a LeCloud player view in a screen holder. refreshView reads the holder's Bundle, picks a
 * video view class from the play mode, skin and panorama flags, adds it to the layout built by
 * initView, and gives it either a URL or the whole Bundle. Player state events return through one
 * listener, which posts play errors on the EventBus, starts playback once preparation finishes,
 * rescales the surface when the video size changes and tunes live buffering. Lifecycle callbacks
 * are forwarded to the current video view, so initView must run before refreshView, and lifecycle
 * calls made before refreshView skip the player.
 */
package com.landario.zhuyitong.live.holder;

import android.widget.FrameLayout;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.lecloud.sdk.surfaceview.impl.BaseSurfaceView;
import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.sdk.videoview.live.ActionLiveVideoView;
import com.lecloud.sdk.videoview.vod.VodVideoView;
import com.lecloud.skin.ui.impl.OnlineNum;
import com.lecloud.skin.videoview.live.UIActionLiveVideoView;
import com.lecloud.skin.videoview.pano.live.PanoActionLiveVideoView;
import com.lecloud.skin.videoview.pano.live.UIPanoActionLiveVideoView;
import com.lecloud.skin.videoview.pano.vod.PanoVodVideoView;
import com.lecloud.skin.videoview.pano.vod.UIPanoVodVideoView;
import com.lecloud.skin.videoview.vod.MyUIVodVideoView;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.eventbean.GBPlay;
import com.landario.zhuyitong.base.eventbean.PlayState;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.eventbus.EventBus;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MyPlayHolder extends BaseHolder<Bundle> implements View.OnClickListener {
    private RelativeLayout videoContainer;
    private IMediaDataVideoView videoView;
    private Bundle mBundle;
    private int mPlayMode;
    private boolean mHasSkin;
    private boolean mPano;
    private String mPlayUrl;
    /**
     * Replaced by the map the player passes to onGetVideoRateList; its keys are what the listener
     * returns to the player, and its values are the labels compared against "超清".
     */
    LinkedHashMap<String, String> rateMap = new LinkedHashMap<String, String>();
    private String bg;

    public MyPlayHolder(Activity context) {
        super(context);
    }

    @Override
    public View initView(FrameLayout frameLayout) {
        View view = UIUtils.inflate(R.layout.holder_zb_playing);
        videoContainer = (RelativeLayout) view.findViewById(R.id.videoContainer);
        // Posts the view-created state on the EventBus before any player exists.
        EventBus.getDefault().post(new GBPlay().setState(3));
        return view;
    }

    @Override
    public void setSomething(Object o) {

    }

    @Override
    public void refreshView() {
        mBundle = getData();
        mPlayUrl = mBundle.getString("path");
        bg = mBundle.getString("bg");
        // Defaults to -1 when the key is missing, which falls to the default branch and gives the
        // skinned on-demand view.
        mPlayMode = mBundle.getInt("playMode", -1);
        mHasSkin = mBundle.getBoolean("hasSkin");
        mPano = mBundle.getBoolean("pano");
        // Two flags choose among four classes per mode; for example, playMode 10002 with hasSkin
        // false and pano true builds a PanoActionLiveVideoView.
        switch (mPlayMode) {
            case 10000:// 点播
                if (mHasSkin) {
                    if (mPano) {
                        videoView = new UIPanoVodVideoView(activity);
                    } else {
                        videoView = new MyUIVodVideoView(activity);
                    }
                } else {
                    if (mPano) {
                        videoView = new PanoVodVideoView(activity);
                    } else {
                        videoView = new VodVideoView(activity);
                    }
                }
                break;

            case 10002:// 活动直播
                if (mHasSkin) {
                    if (mPano) {
                        videoView = new UIPanoActionLiveVideoView(activity);
                    } else {
                        videoView = new UIActionLiveVideoView(activity);
                    }
                } else {
                    if (mPano) {
                        videoView = new PanoActionLiveVideoView(activity);
                    } else {
                        videoView = new ActionLiveVideoView(activity);
                    }
                }
                // Buffer tuning has to come after construction, because setActionLiveParameter
                // calls videoView directly.
                boolean usehls = mBundle.getBoolean("usehls");
                setActionLiveParameter(usehls);
                break;
            default:
                videoView = new MyUIVodVideoView(activity);
                break;
        }
        // Only views that implement OnlineNum expose a background image view, and the "bg" image
        // is loaded into it only when that key is present.
        if (videoView instanceof OnlineNum) {
            if (bg != null) {
                ImageLoader.getInstance().displayImage(bg, ((OnlineNum) videoView).getBgImageView(), ImageLoaderConfig.options);
            }
        }
        videoContainer.addView((View) videoView);
        // The listener is registered before setDataSource, so events raised while loading the
        // source reach the handlers below.
        videoView.setVideoViewListener(mVideoViewListener);
        // A non-empty "path" takes precedence; otherwise the whole Bundle is passed to the player
        // as the source.
        if (!UIUtils.isEmpty(mPlayUrl)) {
            videoView.setDataSource(mPlayUrl);
        } else {
            videoView.setDataSource(mBundle);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoView != null) {
            videoView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        if (videoView != null) {
            // The player is torn down before the base holder runs its own cleanup.
            videoView.onDestroy();
        }
        super.onDestroy();
    }

    VideoViewListener mVideoViewListener = new VideoViewListener() {// 播放器事件监听器

        @Override
        public void onStateResult(int event, Bundle bundle) {
            // Every event passes through all three handlers in this order, but only
            // handlePlayerEvent acts on any of them.
            handleVideoInfoEvent(event, bundle);
            handlePlayerEvent(event, bundle);
            handleLiveEvent(event, bundle);
        }

        @Override
        public String onGetVideoRateList(
                LinkedHashMap<String, String> rateMap) {
            // Returns the first key, in insertion order, whose label is "超清". For example,
            // {"720p":"高清","1080p":"超清"} gives "1080p", and a map with no such label gives "".
            MyPlayHolder.this.rateMap = rateMap;//保存清晰度线路列表
            Iterator<Map.Entry<String, String>> it = rateMap.entrySet().iterator();
            Map.Entry<String, String> entry;
            while (it.hasNext()) {
                entry = it.next();
                if (entry.getValue().equals("超清")) {
                    return entry.getKey();
                }
            }
            return "";
        }
    };

    private void handlePlayerEvent(int event, Bundle bundle) {
        switch (event) {
            case 202:// 播放出错
                // Play errors are the only events forwarded to other components, as
                // PlayState(202).
                EventBus.getDefault().post(new PlayState(202));
                break;
            case 208:// 准备完成
                if (videoView != null) {
                    // Playback is started explicitly here, so nothing plays until the player
                    // reports that preparation is complete.
                    videoView.onStart();
                }
                break;
            case 210:// 视频尺寸变化
                // Only the skinned on-demand view with a BaseSurfaceView is rescaled; every other
                // view ignores event 210. Width and height read as 0 if the event Bundle lacks
                // them.
                if (videoView != null && videoView instanceof MyUIVodVideoView) {
                    ISurfaceView surfaceview = ((MyUIVodVideoView) videoView).getSurfaceView();
                    if (surfaceview != null && surfaceview instanceof BaseSurfaceView) {
                        ((BaseSurfaceView) surfaceview).setDisplayMode(1);
                        int videoWidth = bundle.getInt("width");
                        int videoHeight = bundle.getInt("height");
                        ((BaseSurfaceView) surfaceview).onVideoSizeChanged(videoWidth, videoHeight);
                    }
                }
                break;

            case 8003:// 活动直播类型
                // The live type reported by the player overrides the "usehls" flag that was
                // applied when the view was built.
                setActionLiveParameter(bundle.getBoolean("usehls"));

                break;
        }

    }

    /**
     * HLS gets the larger limits: watermark 1000/100 instead of 500/100, maximum delay 50000
     * instead of 1000, preload size 1000 instead of 200, and maximum cache 40000 instead of 10000.
     * videoView must already be set, since it is called without a null check.
     */
    private void setActionLiveParameter(boolean isHls) {
        if (isHls) {
            videoView.setCacheWatermark(1000, 100);
            videoView.setMaxDelayTime(50000);
            videoView.setCachePreSize(1000);
            videoView.setCacheMaxSize(40000);
        } else {
            videoView.setCacheWatermark(500, 100);
            videoView.setMaxDelayTime(1000);
            videoView.setCachePreSize(200);
            videoView.setCacheMaxSize(10000);
        }
    }

    private void handleLiveEvent(int event, Bundle bundle) {
    }

    private void handleVideoInfoEvent(int event, Bundle bundle) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

}
