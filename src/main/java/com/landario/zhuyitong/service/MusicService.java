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
 * 播放猪易广播的音频，供绑定它的详情页使用，每秒把进度报给那个页面的监听。
 */
public class MusicService extends Service {

    /**
     * 当前是否在播放；页面据此显示播放或暂停图标。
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
            // 用户拖动进度条时，进度条交给用户。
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
         * bundle 里带着页面显示的音频的 aid。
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
     * 用户拖动进度条期间为 true；下一次播放调用时结束。
     */
    public void setChanging(boolean changing) {
        isChanging = changing;
    }

    public void setPlayUpdateOnProgressBarListener(PlayUpdateProgressListener listener) {
        this.listener = listener;
    }

    /**
     * 从 progress（毫秒）处播放 path。同一个已加载的 path 只跳转并继续；新的 path 先在加载框显示期间
     * 准备好，再把时长告诉监听。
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
                // 有下一条音频时页面接着播放下一条。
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
