package com.landario.zhuyitong.base.holder;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.landario.zhuyitong.base.newinterface.PlayGBInteface;

import java.util.Locale;

/**
 * 语音条的播放帮助：页面共用一个 MediaPlayer，点击语音条按它的 tag 播放、暂停或停止。
 * tag 3：未播放，点击开始播放；tag 1：本条占用播放器，点击暂停/继续；tag 2：播放中，点击停止。
 * 开始播放前通知页面（PlayGBInteface.doPlay），由页面停止上一条。
 */
public abstract class PlayHelperHolder<Data> extends BaseHolder<Data> implements MediaPlayer.OnCompletionListener {

    private final PlayGBInteface gb;
    private final MediaPlayer mediaPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** 共用的播放器当前是否载入了本条语音 */
    protected boolean isChange;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (isChange && mediaPlayer != null && mediaPlayer.isPlaying()) {
                updateBar(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, 100);
            }
        }
    };

    public PlayHelperHolder(Activity activity, PlayGBInteface gb, MediaPlayer mediaPlayer) {
        super(activity);
        this.gb = gb;
        this.mediaPlayer = mediaPlayer;
        if (getRootView() != null) {
            setListener(new ButtonClickListener());
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** 点击语音条时的处理 */
    public class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // 子类不允许时（例如还未上传完）不处理
            if (!PlayHelperHolder.this.onClick(v)) {
                return;
            }
            Object tag = v.getTag();
            int state = tag instanceof Integer ? (Integer) tag : 3;
            if (state == 2) {
                stopPlay();
                help_stop();
            } else if (state == 1 && isChange) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    help_pause(true);
                } else {
                    mediaPlayer.start();
                    handler.post(progressTask);
                    help_pause(false);
                }
            } else {
                startPlay();
            }
        }
    }

    private void startPlay() {
        String path = help_getPlayPath();
        if (mediaPlayer == null || path == null || path.isEmpty()) {
            return;
        }
        if (gb != null) {
            gb.doPlay(this);
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (!isChange) {
                        return;
                    }
                    getStrMSTime(formatMSTime(mp.getDuration()));
                    mp.start();
                    help_play();
                    handler.post(progressTask);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    isChange = false;
                    help_stop();
                    return true;
                }
            });
            isChange = true;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            isChange = false;
            help_stop();
        }
    }

    private void stopPlay() {
        handler.removeCallbacks(progressTask);
        if (isChange && mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isChange = false;
    }

    /** 读出本地语音文件的时长，交给 getStrMSTime */
    protected void setDurationTextView(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            getStrMSTime(formatMSTime(player.getDuration()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            player.release();
        }
    }

    /** 毫秒转为“分:秒”，例如 75000 为 01:15 */
    protected static String formatMSTime(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 得到语音时长（分:秒）后调用 */
    protected void getStrMSTime(String str) {
    }

    @Override
    public void onDestroy() {
        stopPlay();
        help_reset(true);
        super.onDestroy();
    }

    /** 给语音条设置点击监听，并置为未播放（tag 3） */
    public abstract void setListener(ButtonClickListener listener);

    /** 开始播放时 */
    public abstract void help_play();

    /** 暂停（true）或继续（false）时 */
    public abstract void help_pause(boolean isPause);

    /** 停止播放时（也由页面在另一条开始播放时调用） */
    public abstract void help_stop();

    public abstract void help_reset(boolean isDestry);

    /** 要播放的地址或本地路径 */
    public abstract String help_getPlayPath();

    /** 是否允许播放 */
    public abstract boolean onClick(View v);

    /** 播放进度（毫秒） */
    public abstract void updateBar(int pos);
}
