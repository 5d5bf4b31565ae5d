package com.landario.zhuyitong.service;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.landario.zhuyitong.base.newinterface.PlayUpdateProgressListener;
import com.landario.zhuyitong.util.UIUtils;

/**
 * Plays the broadcast audio (猪易广播) for the detail screen that binds it, and reports its
 * progress to that screen's listener once a second.
 */
public class MusicService extends Service {

    /**
     * Whether audio is playing now; screens read it to show the play or pause icon.
     */
    public static boolean isPlaying = false;

    public MediaPlayer mMediaPlayer;

    private String aid;
    private String nextAid;
    private String path;
    private boolean isChanging = false;
    private PlayUpdateProgressListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MyBinder binder = new MyBinder();

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // While the user drags the bar the bar is left to the user.
            if (mMediaPlayer != null && isPlaying && !isChanging && listener != null) {
                listener.updateBar(mMediaPlayer.getCurrentPosition());
            }
            if (isPlaying) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public class MyBinder extends Binder {
        /**
         * The bundle carries the aid of the audio the screen shows.
         */
        public MusicService getService(Bundle bundle) {
            if (bundle != null) {
                aid = bundle.getString("aid");
            }
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setNextAid(String nextAid) {
        this.nextAid = nextAid;
    }

    /**
     * True while the user drags the seek bar; the next play call ends it.
     */
    public void setChanging(boolean changing) {
        isChanging = changing;
    }

    public void setPlayUpdateOnProgressBarListener(PlayUpdateProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Plays path from progress (ms). The same path already loaded only seeks and resumes; a new
     * path is prepared first while the dialog shows, and the listener learns the length.
     */
    public void play(String path, int progress, boolean isTouchSeek, Dialog dialog) {
        isChanging = false;
        if (UIUtils.isEmpty(path)) {
            return;
        }
        if (mMediaPlayer != null && path.equals(this.path)) {
            if (isTouchSeek || progress > 0) {
                mMediaPlayer.seekTo(progress);
            }
            start();
            return;
        }
        this.path = path;
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        mMediaPlayer.setOnPreparedListener(mp -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.setMaxBar(mp.getDuration());
                listener.onPrepared();
            }
            if (progress > 0) {
                mp.seekTo(progress);
            }
            start();
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            isPlaying = false;
            handler.removeCallbacks(progressTask);
            if (listener != null) {
                // The screen moves on to the next audio when there is one.
                if (!UIUtils.isEmpty(nextAid)) {
                    listener.onNext();
                } else {
                    listener.onStop();
                }
            }
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            isPlaying = false;
            this.path = null;
            return true;
        });
        try {
            mMediaPlayer.setDataSource(path);
            if (dialog != null) {
                dialog.show();
            }
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            this.path = null;
            UIUtils.showToastSafe("音频播放失败");
        }
    }

    private void start() {
        mMediaPlayer.start();
        isPlaying = true;
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        isPlaying = false;
        handler.removeCallbacks(progressTask);
    }

    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
        path = null;
        isPlaying = false;
        handler.removeCallbacks(progressTask);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(progressTask);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPlaying = false;
        super.onDestroy();
    }
}
