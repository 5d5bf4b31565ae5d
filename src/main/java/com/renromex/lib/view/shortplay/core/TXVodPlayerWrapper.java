package com.renromex.lib.view.shortplay.core;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXPlayInfoParams;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 一个短视频的点播播放器：由 PlayerManager 预加载（不自动播放），播放页通过 setPlayerView 绑定画面、
 * setITXVodPlayListener 接收播放事件。记录播放到过的最远位置供播放统计使用。
 */
public class TXVodPlayerWrapper implements ITXVodPlayListener {
    private final TXVodPlayer vodPlayer;
    private ITXVodPlayListener listener;
    private VideoModel videoModel;
    private String url;
    private boolean started;
    /** 播放到过的最远位置(秒) */
    private float upProcess;

    public TXVodPlayerWrapper(Context context) {
        vodPlayer = new TXVodPlayer(context);
        vodPlayer.setVodListener(this);
        vodPlayer.setLoop(true);
        vodPlayer.setAutoPlay(false);
    }

    public TXVodPlayer getVodPlayer() {
        return vodPlayer;
    }

    public void setPlayerView(TXCloudVideoView view) {
        vodPlayer.setPlayerView(view);
    }

    public void setITXVodPlayListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /**
     * 预加载：准备播放源但不开始播放（PlayerManager 调用）
     */
    void preStartPlay(VideoModel model) {
        videoModel = model;
    }

    /**
     * 换一个播放地址（如切换清晰度），之后 resumePlay 从 setStartTime 设置的位置开始播放
     */
    public void setUrl(String url) {
        this.url = url;
        started = false;
    }

    /**
     * 开始或继续播放
     */
    public void resumePlay() {
        if (started) {
            vodPlayer.resume();
        } else {
            vodPlayer.setAutoPlay(true);
            if (url != null) vodPlayer.startVodPlay(url);
            else vodPlayer.startVodPlay(new TXPlayInfoParams(videoModel.appid, videoModel.fileid, null));
            started = true;
        }
    }

    public void pausePlay() {
        vodPlayer.pause();
    }

    /**
     * 停止播放，再次播放需重新加载
     */
    public void stopPlay() {
        vodPlayer.stopPlay(true);
        started = false;
    }

    /**
     * 停止当前播放但保留已加载的内容：暂停并回到开头
     */
    public void stopForPlaying() {
        vodPlayer.pause();
        vodPlayer.seek(0);
    }

    public boolean isPlaying() {
        return vodPlayer.isPlaying();
    }

    public void seekTo(int seconds) {
        vodPlayer.seek(seconds);
    }

    /**
     * 视频总时长(秒)
     */
    public float getDuration() {
        return vodPlayer.getDuration();
    }

    /**
     * 播放到过的最远位置(秒)
     */
    public float getUpProcess() {
        return Math.max(upProcess, vodPlayer.getCurrentPlaybackTime());
    }

    /**
     * 当前播放进度百分比(0-100)，时长未知时为0
     */
    public int currentPlayProgress() {
        float duration = vodPlayer.getDuration();
        if (duration <= 0) {
            return 0;
        }
        return (int) Math.min(100, vodPlayer.getCurrentPlaybackTime() * 100 / duration);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS && param != null) {
            float progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS) / 1000f;
            upProcess = Math.max(upProcess, progress);
        }
        if (listener != null) {
            listener.onPlayEvent(player, event, param);
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
        if (listener != null) {
            listener.onNetStatus(player, status);
        }
    }
}
