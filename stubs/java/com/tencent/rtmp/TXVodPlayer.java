// Stand-in for LiteAV's TXVodPlayer (com.tencent.rtmp): decodes nothing; keeps its play state and reports
// PREPARED and PLAY_BEGIN to its listener (on the main looper) when a play starts, by URL or by a cloud file
// (TXPlayInfoParams). No progress or frames are reported.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

public class TXVodPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean autoPlay = true;
    private boolean playing;
    private float startTime;
    private float currentTime;
    private String url;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
    }

    public void setMute(boolean mute) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setMirror(boolean mirror) {
    }

    public void setRate(float rate) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return false;
    }

    public void setStartTime(float seconds) {
        startTime = seconds;
    }

    public int startVodPlay(String url) {
        this.url = url;
        currentTime = startTime;
        startTime = 0;
        report(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, "prepared");
        if (autoPlay) {
            playing = true;
            report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        }
        return 0;
    }

    public int startVodPlay(TXPlayInfoParams params) {
        return startVodPlay(params.getFileId());
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url != null) {
            playing = true;
        }
    }

    public void seek(int seconds) {
        seek((float) seconds);
    }

    public void seek(float seconds) {
        currentTime = seconds;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        currentTime = 0;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public float getCurrentPlaybackTime() {
        return currentTime;
    }

    public float getDuration() {
        return 0;
    }

    public ArrayList<TXBitrateItem> getSupportedBitrates() {
        return new ArrayList<>();
    }

    public void setBitrateIndex(int index) {
    }

    public void snapshot(TXLivePlayer.ITXSnapshotListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onSnapshot(null));
        }
    }

    private void report(int event, String message) {
        final Bundle param = new Bundle();
        param.putString(TXLiveConstants.EVT_MSG, message);
        handler.post(() -> {
            if (listener != null) {
                listener.onPlayEvent(this, event, param);
            }
        });
    }
}
