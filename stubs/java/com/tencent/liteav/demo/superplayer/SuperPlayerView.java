// Stand-in for the SuperPlayer demo module's SuperPlayerView (com.tencent.liteav.demo.superplayer): a frame holding a
// TXCloudVideoView and a stand-in TXVodPlayer; it keeps its play state and mode and reports them to the registered
// ISuperPlayerListener and OnSuperPlayerViewCallback.
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.superplayer.model.ISuperPlayerListener;
import com.tencent.liteav.demo.superplayer.model.SuperPlayer;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SuperPlayerView extends FrameLayout {

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay(SuperPlayerView superPlayerView);

        void onStopFullScreenPlay(SuperPlayerView superPlayerView);

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onPlaying();

        void onPlayEnd();

        void onError(int code);

        void onShareCallback(SuperPlayerView superPlayerView, View view);

        void onShowCacheListClick();
    }

    /** What the player's controls call on the view. */
    public interface ControllerCallback {
        void onSwitchPlayMode(SuperPlayerDef.PlayerMode playerMode);

        void onBackPressed(SuperPlayerDef.PlayerMode playMode);
    }

    private final TXCloudVideoView videoView;
    private final TXVodPlayer vodPlayer;
    private OnSuperPlayerViewCallback playerViewCallback;
    private ISuperPlayerListener superPlayerListener;
    private SuperPlayerDef.PlayerMode playerMode = SuperPlayerDef.PlayerMode.WINDOW;
    private SuperPlayerDef.PlayerState playerState = SuperPlayerDef.PlayerState.END;
    private SuperPlayerModel currentModel;
    private ViewGroup.LayoutParams layoutParamWindowMode;

    private final ControllerCallback controllerCallback = new ControllerCallback() {
        @Override
        public void onSwitchPlayMode(SuperPlayerDef.PlayerMode playerMode) {
            switchPlayMode(playerMode);
        }

        @Override
        public void onBackPressed(SuperPlayerDef.PlayerMode playMode) {
            if (playMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            } else if (playMode == SuperPlayerDef.PlayerMode.WINDOW && playerViewCallback != null) {
                playerViewCallback.onClickSmallReturnBtn();
            }
        }
    };

    private final SuperPlayer superPlayer = new SuperPlayer() {
        @Override
        public void reStart() {
            if (currentModel != null) {
                playWithModelNeedLicence(currentModel);
            }
        }
    };

    public SuperPlayerView(Context context) {
        this(context, (AttributeSet) null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        vodPlayer = new TXVodPlayer(context);
        vodPlayer.setPlayerView(videoView);
        vodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN && playerViewCallback != null) {
                    playerViewCallback.onPlaying();
                }
                if (superPlayerListener != null) {
                    superPlayerListener.onVodPlayEvent(player, event, param);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
                if (superPlayerListener != null) {
                    superPlayerListener.onVodNetStatus(player, status);
                }
            }
        });
    }

    /** A view built in code; the flag is kept for callers that pass it and changes nothing here. */
    public SuperPlayerView(Context context, boolean flag) {
        this(context, (AttributeSet) null);
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        playerViewCallback = callback;
    }

    public void setSuperPlayerListener(ISuperPlayerListener listener) {
        superPlayerListener = listener;
    }

    public void setRenderMode(int renderMode) {
        vodPlayer.setRenderMode(renderMode);
    }

    public void showShare(boolean isShowAll, boolean isShowShare) {
    }

    /** Starts the model's URL, or its file id when it has no URL. */
    public void playWithModelNeedLicence(SuperPlayerModel model) {
        currentModel = model;
        String source = model.url;
        if (TextUtils.isEmpty(source) && model.videoId != null) {
            source = model.videoId.fileId;
        }
        vodPlayer.stopPlay(true);
        vodPlayer.setAutoPlay(true);
        vodPlayer.startVodPlay(source);
        playerState = SuperPlayerDef.PlayerState.PLAYING;
    }

    public void switchPlayMode(SuperPlayerDef.PlayerMode mode) {
        if (mode == playerMode) {
            return;
        }
        SuperPlayerDef.PlayerMode old = playerMode;
        if (old == SuperPlayerDef.PlayerMode.WINDOW) {
            layoutParamWindowMode = getLayoutParams();
        }
        playerMode = mode;
        if (playerViewCallback == null) {
            return;
        }
        if (mode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            playerViewCallback.onStartFullScreenPlay(this);
        } else if (old == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            playerViewCallback.onStopFullScreenPlay(this);
        }
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return playerMode;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return playerState;
    }

    /** The layout params the view had in window mode, kept when it leaves that mode. */
    public ViewGroup.LayoutParams getMLayoutParamWindowMode() {
        return layoutParamWindowMode;
    }

    public ControllerCallback getMControllerCallback() {
        return controllerCallback;
    }

    public SuperPlayer getMSuperPlayer() {
        return superPlayer;
    }

    public void onResume() {
        if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
            vodPlayer.resume();
            playerState = SuperPlayerDef.PlayerState.PLAYING;
        }
    }

    public void onPause() {
        if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
            vodPlayer.pause();
            playerState = SuperPlayerDef.PlayerState.PAUSE;
        }
    }

    public void resetPlayer() {
        vodPlayer.stopPlay(true);
        playerState = SuperPlayerDef.PlayerState.END;
    }

    public void release() {
        videoView.onDestroy();
    }
}
