/*
 * Plays a broadcast through a LeCloud video view, choosing the view class in refreshView from the
 * Bundle's "playMode", "hasSkin" and "pano" values. The chosen view is added to videoContainer at
 * a 16:9 size, gets mVideoViewListener, and is fed either the "path" URL or the whole Bundle.
 * Lifecycle calls are forwarded to the view while it exists. Player events go through one listener
 * to three handlers; only handlePlayerEvent acts, starting playback, resizing the surface or
 * retuning live cache settings. The listener also picks the rate labelled "超清" when the SDK offers
 * a rate list.
 */
package com.landario.zhuyitong.live.holder;

import android.widget.FrameLayout;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.lecloud.sdk.surfaceview.impl.BaseSurfaceView;
import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;
import com.lecloud.sdk.videoview.live.ActionLiveVideoView;
import com.lecloud.sdk.videoview.vod.VodVideoView;
import com.lecloud.skin.ui.impl.OnlineNum;
import com.lecloud.skin.videoview.live.UIActionLiveVideoView;
import com.lecloud.skin.videoview.pano.live.PanoActionLiveVideoView;
import com.lecloud.skin.videoview.pano.live.UIPanoActionLiveVideoView;
import com.lecloud.skin.videoview.pano.vod.PanoVodVideoView;
import com.lecloud.skin.videoview.pano.vod.UIPanoVodVideoView;
import com.lecloud.skin.videoview.vod.UIVodVideoView;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.live.dao.VideoLayoutParams;
import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;
import java.util.Map;

public class ZBPlayOverHolder extends BaseHolder<Bundle> implements View.OnClickListener {


    private Bundle mBundle;
    private String mPlayUrl;
    private RelativeLayout videoContainer;
    private boolean mHasSkin;
    private boolean mPano;
    private int mPlayMode;
    private IMediaDataVideoView videoView;
    private AboutLive datainfo;

    public ZBPlayOverHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout frameLayout) {
        View convertView = UIUtils.inflate(R.layout.holder_zb_playing);
        videoContainer = (RelativeLayout) convertView.findViewById(R.id.videoContainer);
        return convertView;
    }

    /**
     * Nothing is done with extra data; all state comes from getData() in refreshView.
     */
    @Override
    public void setSomething(Object data) {

    }


    @Override
    public void refreshView() {
        mBundle = getData();
        mPlayUrl = mBundle.getString("path");
        mPlayMode = mBundle.getInt("playMode", -1);
        mHasSkin = mBundle.getBoolean("hasSkin");
        mPano = mBundle.getBoolean("pano");
        // The two branches differ only in the class families they pick: with skin or without,
        // panoramic or flat.
        switch (mPlayMode) {
            // on-demand playback
            case 10000:
                if (mHasSkin) {
                    videoView = mPano ? new UIPanoVodVideoView(activity) : new UIVodVideoView(activity);
                } else {
                    videoView = mPano ? new PanoVodVideoView(activity) : new VodVideoView(activity);
                }
                break;
            // live playback
            case 10002:
                if (mHasSkin) {
                    videoView = mPano ? new UIPanoActionLiveVideoView(activity) : new UIActionLiveVideoView(activity);
                } else {
                    videoView = mPano ? new PanoActionLiveVideoView(activity) : new ActionLiveVideoView(activity);
                }
                // Cache settings are applied only for the live branch, right after videoView
                // exists, with the Bundle's "usehls" flag.
                setActionLiveParameter(mBundle.getBoolean("usehls"));
                break;
            default:
                // Any other playMode, including the -1 default, gets a plain
                // BaseMediaDataVideoView.
                videoView = new BaseMediaDataVideoView(activity);
                break;
        }
        datainfo = mBundle.getParcelable("datainfo");
        // Only skinned views implementing OnlineNum expose a background image and a share icon.
        // Here the background is set to the cover and the icon gets a share action.
        if (videoView instanceof OnlineNum) {
            ImageLoader.getInstance().displayImage(datainfo.getCoverImgUrl(), ((OnlineNum) videoView).getBgImageView(), ImageLoaderConfig.options);
            ImageView shareIcon = ((OnlineNum) videoView).getShareIcon();
            shareIcon.setImageResource(R.drawable.zb_share);
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyZYT.showShare(
                            activity,
                            datainfo.getShare(),
                            "【直播】" + datainfo.getActivityName(),
                            "我正在看看" + datainfo.getLive_compere() + "主讲"
                                    + datainfo.getActivityName() + "直播，邀请你也来看-示例直播");
                }
            });
        }
        // The SDK view is added here, so each refreshView adds another child to videoContainer.
        videoContainer.addView((View) videoView,
                VideoLayoutParams.computeContainerSize(activity, 16, 9));
        videoView.setVideoViewListener(mVideoViewListener);
        // A non-empty "path" URL takes priority; otherwise the SDK reads its source from the
        // Bundle itself.
        if (!UIUtils.isEmpty(mPlayUrl)) {
            videoView.setDataSource(mPlayUrl);
        } else {
            videoView.setDataSource(mBundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // videoView is null until refreshView runs, so each lifecycle forward is guarded.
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
    public void onConfigurationChanged(
            Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoView != null) {
            videoView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        // The player is released before the base class tears down.
        if (videoView != null) {
            videoView.onDestroy();
        }
        super.onDestroy();
    }

    private void handlePlayerEvent(int eventType, Bundle bundle) {
        switch (eventType) {
            // Event 208 makes the view start playback.
            case 208:
                if (videoView != null) {
                    videoView.onStart();
                }
                break;
            // apply the reported video width and height to the surface
            case 210:
                // Only the skinned on-demand view is resized this way. The local names seekTime
                // and totalTime actually hold the "width" and "height" values from the event.
                if (videoView != null && videoView instanceof UIVodVideoView) {
                    ISurfaceView surfaceView = ((UIVodVideoView) videoView).getSurfaceView();
                    if (surfaceView != null && surfaceView instanceof BaseSurfaceView) {
                        ((BaseSurfaceView) surfaceView)
                                .setDisplayMode(1);
                        int seekTime = bundle.getInt("width");
                        int totalTime = bundle.getInt("height");
                        ((BaseSurfaceView) surfaceView).onVideoSizeChanged(seekTime, totalTime);
                    }
                }
                break;
            // switch cache parameters between HLS and non-HLS streams
            case 8003:
                setActionLiveParameter(bundle.getBoolean("usehls"));
                break;
            default:
                break;
        }
    }

    /**
     * The HLS branch uses larger watermark, delay, pre-cache and maximum cache values than the
     * non-HLS branch. videoView must already be set: refreshView calls this after creating it, and
     * event 8003 arrives through the listener registered on it.
     */
    private void setActionLiveParameter(boolean hls) {
        if (hls) {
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

    /**
     * No live-specific events are handled yet.
     */
    private void handleLiveEvent(int eventType, Bundle bundle) {
    }

    /**
     * Holds the most recent rate list passed to onGetVideoRateList.
     */
    LinkedHashMap<String, String> rateMap = new LinkedHashMap<String, String>();

    private void handleVideoInfoEvent(int eventType, Bundle bundle) {
    }

    VideoViewListener mVideoViewListener = new VideoViewListener() {

        @Override
        public void onStateResult(int event, Bundle bundle) {
            // Every event goes to all three handlers in this order.
            handleVideoInfoEvent(event, bundle);
            handlePlayerEvent(event, bundle);
            handleLiveEvent(event, bundle);
        }

        @Override
        public String onGetVideoRateList(
                LinkedHashMap<String, String> rateMap) {
            // Returns the key of the first entry whose label is "超清", keeping the map's insertion
            // order, or "" when there is none. For example, {"a":"高清","b":"超清"} yields "b". A null
            // label would throw.
            ZBPlayOverHolder.this.rateMap = rateMap;
            for (Map.Entry<String, String> entry : rateMap.entrySet()) {
                if (entry.getValue().equals("超清")) {
                    return entry.getKey();
                }
            }
            return "";
        }
    };


    @Override
    public void onClick(View v) {
        // No view ids are handled; sharing uses the anonymous listener set in refreshView.
        switch (v.getId()) {
        }
    }
}
