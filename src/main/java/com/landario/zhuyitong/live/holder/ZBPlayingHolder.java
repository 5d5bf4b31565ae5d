/*
 * Builds a LeCloud video player from the Bundle given to the holder, adds it to a layout container
 * and passes the host's lifecycle callbacks on to it. refreshView reads the play URL, mode, skin,
 * panorama and cover info from the Bundle and picks one of several view classes. For views that
 * support OnlineNum it also sets up the cover image and share button, then starts loading either
 * the URL or the whole Bundle. The shared listener receives every player state event and the rate
 * list; start, size-change and HLS events are acted on, and live buffering is tuned by protocol.
 * videoView stays null until refreshView runs, so every lifecycle method checks it first.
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

/**
 * 直播播放
 */

public class ZBPlayingHolder extends BaseHolder<Bundle> implements View.OnClickListener {

    private String mPlayUrl;
    private boolean mPano;
    private int mPlayMode;
    //是否自定义皮肤
    private boolean mHasSkin;
    private RelativeLayout videoContainer;
    private Bundle mBundle;
    private IMediaDataVideoView videoView;
    /**
     * Replaced with the player's latest rate list each time onGetVideoRateList is called.
     */
    LinkedHashMap<String, String> rateMap = new LinkedHashMap<>();
    VideoViewListener mVideoViewListener = new VideoViewListener() {
        @Override
        public void onStateResult(int event, Bundle bundle) {
            // Every state event goes through all three handlers in this order;
            // handleVideoInfoEvent and handleLiveEvent have empty bodies, so only
            // handlePlayerEvent acts.
            handleVideoInfoEvent(event, bundle);
            handlePlayerEvent(event, bundle);
            handleLiveEvent(event, bundle);
        }

        // Returns the key of the first entry, in insertion order, whose label is 高清, or the empty
        // string if none matches. For example, {x=标清, y=高清} yields "y".
        @Override
        public String onGetVideoRateList(LinkedHashMap<String, String> rateList) {
            rateMap = rateList;
            String rdStr = "";
            for (Map.Entry<String, String> rates : rateList.entrySet()) {
                if (rates.getValue().equals("高清")) {
                    rdStr = rates.getKey();
                    return rdStr;
                }
            }
            return rdStr;
        }
    };
    private AboutLive datainfo;

    public ZBPlayingHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout frameLayout) {
        View view = UIUtils.inflate(R.layout.holder_zb_playing);
        videoContainer = (RelativeLayout) view.findViewById(R.id.videoContainer);
        return view;
    }

    /**
     * Only views implementing OnlineNum show a viewer count, and the argument must be an Integer.
     * While videoView is still null, instanceof is false and the call does nothing.
     */
    @Override
    public void setSomething(Object something) {
        if (videoView instanceof OnlineNum) {
            ((OnlineNum) videoView).setOnlineNum((Integer) something);
        }
    }

    @Override
    public void refreshView() {
        mBundle = getData();
        mPlayUrl = mBundle.getString("path");
        // A missing playMode falls back to -1, which reaches the default branch and yields a plain
        // BaseMediaDataVideoView.
        mPlayMode = mBundle.getInt("playMode", -1);
        mHasSkin = mBundle.getBoolean("hasSkin");
        mPano = mBundle.getBoolean("pano");
        datainfo = mBundle.getParcelable("datainfo");
        //创建播放器
        switch (mPlayMode) {
            case 10000://点播
                // Two flags give four choices: hasSkin picks the UI-wrapped class and pano the
                // panorama one. For example, hasSkin true and pano false gives UIVodVideoView.
                videoView = mHasSkin ? (mPano ? new UIPanoVodVideoView(activity) : new UIVodVideoView(activity)) : (mPano ? new PanoVodVideoView(activity) : new VodVideoView(activity));
                break;
            case 10002://直播
                videoView = mHasSkin ? (mPano ? new UIPanoActionLiveVideoView(activity) : new UIActionLiveVideoView(activity)) : (mPano ? new PanoActionLiveVideoView(activity) : new ActionLiveVideoView(activity));
                // The first buffering settings come from the Bundle's usehls flag. An 8003 event
                // can later replace them with the flag the stream reports.
                setActionLiveParameter(mBundle.getBoolean("usehls"));
                break;
            default://初始播放器
                videoView = new BaseMediaDataVideoView(activity);
                break;
        }
        // The cover image, share icon and share action are set only for views that implement
        // OnlineNum. The share text reads datainfo each time the icon is tapped.
        if (videoView instanceof OnlineNum) {
            ImageLoader.getInstance().displayImage(datainfo.getCoverImgUrl(), ((OnlineNum) videoView).getBgImageView(), ImageLoaderConfig.options);
            ((OnlineNum) videoView).getShareIcon().setImageResource(R.drawable.zb_share);
            ((OnlineNum) videoView).getShareIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyZYT.showShare(activity, datainfo.getShare(), "【直播】" + datainfo.getActivityName(), "我正在看看" + datainfo.getLive_compere() + "主讲" + datainfo.getActivityName() + "直播，邀请你也来看-猪易通直播");
                }
            });
        }
        //设置自定义布局的父控件，传入视频区域的布局参数
        videoContainer.addView((View) videoView, VideoLayoutParams.computeContainerSize(activity, 16, 9));
        //自定义视频监听
        videoView.setVideoViewListener(mVideoViewListener);
        //设置视频数据源
        if (!UIUtils.isEmpty(mPlayUrl)) {
            // A non-empty path takes priority; otherwise the whole Bundle is handed over as the
            // source. The listener is already registered at this point.
            videoView.setDataSource(mPlayUrl);
        } else {
            videoView.setDataSource(mBundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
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
            videoView.onDestroy();
        }
        super.onDestroy();
    }

    private void handlePlayerEvent(int event, Bundle bundle) {
        switch (event) {
            //开始播放
            case 208:
                if (videoView != null) {
                    videoView.onStart();
                }
                break;
            //视频尺寸变化
            case 210:
                if (videoView != null) {//仅针对直播
                    // Views that are not a UIActionLiveVideoView ignore size changes.
                    if (videoView instanceof UIActionLiveVideoView) {//直播
                        ISurfaceView mSurfaceView = ((UIActionLiveVideoView) videoView).getSurfaceView();
                        if (mSurfaceView != null && mSurfaceView instanceof BaseSurfaceView) {
                            ((BaseSurfaceView) mSurfaceView).setDisplayMode(1);
                            // A missing width or height key reads as 0.
                            int w = bundle.getInt("width"), h = bundle.getInt("height");
                            ((BaseSurfaceView) mSurfaceView).onVideoSizeChanged(w, h);
                        }
                    }
                }
                break;
            case 8003://直播获取的是否为hls
                // Re-applies live buffering from the protocol the stream reports, overriding what
                // refreshView set from the Bundle.
                setActionLiveParameter(bundle.getBoolean("usehls"));
                break;

            default:
                break;
        }
    }

    /**
     * 设置直播相关参数
     *
     * @param clienttype true为hls，false为其他协议
     */
    private void setActionLiveParameter(boolean clienttype) {
        //Hls设置
        if (clienttype) {
            //直播缓冲设置
            videoView.setCacheWatermark(1000, 100);
            //最大延迟设置
            videoView.setMaxDelayTime(50000);
            // HLS gets the larger values: pre-size 1000 and max 40000, against 200 and 10000 for
            // other protocols, and a 50000 delay cap against 1000.
            videoView.setCachePreSize(1000);
            videoView.setCacheMaxSize(40000);

        } else {
            //直播缓冲设置
            videoView.setCacheWatermark(500, 100);
            //最大延迟设置
            videoView.setMaxDelayTime(1000);
            // Both branches call all four setters, so switching protocol replaces every value set
            // earlier rather than leaving any of them behind.
            videoView.setCachePreSize(200);
            videoView.setCacheMaxSize(10000);
        }
    }


    private void handleLiveEvent(int event, Bundle bundle) {
    }

    private void handleVideoInfoEvent(int event, Bundle bundle) {
    }

}
