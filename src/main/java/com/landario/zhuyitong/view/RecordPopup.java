/*
 * Records audio from a bottom popup into an MP3 file and plays it back, with one button whose
 * action depends on the state field. show() requests recording permission, and its callback opens
 * the popup through MyZYT.showPoPBotm and calls startRecord. A main-thread Handler runs
 * countRunnable once a second to update the elapsed time, and stops recording after 180 ticks.
 * stopRecord does the blocking stop-and-convert step on a background thread and posts a
 * resultThead back, which sets the state, stores the file paths and, on success, hands the mp3
 * path to the LuYinTiaoHolder and closes the popup. Playback drives the progress bar from a Timer,
 * and onDismiss releases the player, the timers and any recording still running.
 */
package com.landario.zhuyitong.view;

import android.animation.IntEvaluator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.holder.LuYinTiaoHolder;
import com.landario.zhuyitong.base.newinterface.BaseCallBack;
import com.landario.zhuyitong.base.newinterface.DefaultAnimationInterface;
import com.landario.zhuyitong.util.AudioRecorder2Mp3Util;
import com.landario.zhuyitong.util.MyAnimationUtils;
import com.landario.zhuyitong.util.PermissionUtils;
import com.landario.zhuyitong.util.TimeUtil;
import com.landario.zhuyitong.util.UIUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RecordPopup extends BaseHolder implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Recording states switched on by the ib_go click handler. LUYIN_PAUSE is the state while
     * playback is running: entering it starts the player, and tapping again stops playback.
     */
    public static final int LUYIN_NO_START = 0;
    public static final int LUYINGING = 1;
    public static final int LUYIN_OK = 2;
    public static final int LUYIN_FAIL = 3;
    public static final int LUYIN_PAUSE = 4;
    /**
     * Set by iniRecord when external storage is not mounted; show() then refuses to open the
     * popup.
     */
    private boolean isBad = false;
    private TimerTask mTimerTask;
    private Timer mTimer;
    private MyPopupWindow popupWindow;
    private ImageView iv_ani_left;
    private ImageView iv_ani_right;
    private AnimationDrawable animationDrawable_left;
    private AnimationDrawable animationDrawable_right;
    /**
     * Bound to the looper of the thread that constructs the popup; countRunnable is posted to it.
     */
    private Handler handler = new Handler();;// 用于做定时工作
    /**
     * Counts down the remaining seconds from 180 while curCount counts up the elapsed ones, so 180
     * - timeCount gives the recorded seconds used by resultThead.
     */
    private int timeCount = 180;
    private int curCount = 0;

    private View view;

    private TextView tv_msg, tvclose, tvsend;
    private RoundProgressBar rpb;
    private LinearLayout llwz;
    private View vline1;

    private RelativeLayout rl;
    /**
     * 当前录音状态
     **/
    private int state;
    private Button ib_go;

    /**
     * Stay null until the first resultThead fills them; once either is set, startRecord clears the
     * earlier files before recording again.
     */
    private String mp3 = null;
    private String raw = null;
    private AudioRecorder2Mp3Util mp3Util;
    private String dir;
    /**
     * Set by stopRecord, onDismiss and dismiss; countRunnable reads it to end the recording at its
     * next tick, and the click handler reads it to ignore taps during conversion.
     */
    private boolean isStop;
    private LuYinTiaoHolder baseHolder;
    private AudioFinishRecorderListener mListener;
    private MediaPlayer mediaPlayer;
    private final View v_bg;

    private Runnable countRunnable;//计时器

    public RecordPopup(Activity Context, RelativeLayout rl, LuYinTiaoHolder baseHolder) {
        super(Context);
        this.rl = rl;
        this.baseHolder = baseHolder;
        v_bg = UIUtils.inflate(R.layout.bg,Context);
        // Setting a listener, even null, makes the view clickable, so it absorbs touches meant for
        // the views beneath the popup.
        v_bg.setOnClickListener(null);
        if (rl.indexOfChild(v_bg) >= 0) {
            rl.removeView(v_bg);
        }
        rl.addView(v_bg);
        // First posted one second after startRecord. Each tick adds to curCount and takes from
        // timeCount, so after the 180th tick timeCount is 0 and stopRecord runs, capping a
        // recording at about 180 seconds.
        countRunnable = new Runnable() {
            @Override
            public void run() {
                curCount++;
                timeCount--;
                tv_msg.setText(TimeUtil.getJSTime(curCount));
                if (timeCount == 0 || isStop) {
                    stopRecord();
                } else {
                    handler.postDelayed(this, 1000);
                }

            }
        };
        // Must run before any startRecord, because startRecord builds the file paths from dir.
        iniRecord();
    }

    @Override
    public View initView(FrameLayout container) {
        // Binds every view field the other methods use, so startRecord, stopAni and the click
        // handler depend on this having run.
        view = UIUtils.inflate(R.layout.pop_click_luyin, activity);
        iv_ani_right = (ImageView) view.findViewById(R.id.iv_ani_right);
        iv_ani_left = (ImageView) view.findViewById(R.id.iv_ani_left);
        tv_msg = (TextView) view.findViewById(R.id.tv_result);
        tvclose = (TextView) view.findViewById(R.id.tv_close);
        tvsend = (TextView) view.findViewById(R.id.tv_send);
        rpb = (RoundProgressBar) view.findViewById(R.id.rpb);
        llwz = (LinearLayout) view.findViewById(R.id.ll_wz);
        vline1 = view.findViewById(R.id.v_line1);

        // Hidden until a result arrives; resultThead sets them to GONE on success and keeps them
        // INVISIBLE on failure.
        llwz.setVisibility(View.INVISIBLE);
        vline1.setVisibility(View.INVISIBLE);


        ib_go = (Button) view.findViewById(R.id.ib_go);
        tvclose.setOnClickListener(this);
        tvsend.setOnClickListener(this);
        ib_go.setOnClickListener(this);
        return view;
    }

    //=====================

    private void iniRecord() {
        // dir is set only when storage is mounted; otherwise isBad blocks show() and dir stays
        // null.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            dir = ConstantsUrl.INSTANCE.getCACHE_DIR() + "audios";
            File f = new File(dir);
            if (!f.exists()) {
                f.mkdirs();
            }
        } else {
            isBad = true;
        }
    }


    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.tv_close:
                popupWindow.dismiss();
                break;
            case R.id.tv_send:
                // Sends the current mp3 path, which stays null until a resultThead has run.
                baseHolder.setData(mp3);
                popupWindow.dismiss();
                break;
            case R.id.ib_go:
                switch (state) {
                    case LUYIN_NO_START:
                        startRecord();
                        break;
                    case LUYINGING:
                        // state stays LUYINGING until resultThead runs, so this guard drops taps
                        // that arrive while the file is still converting.
                        if (!isStop)
                            stopRecord();
                        break;
                    case LUYIN_OK:
                        // State switches before preparing; the catch block puts it back to
                        // LUYIN_OK if the file cannot be opened.
                        state = LUYIN_PAUSE;
                        ib_go.setBackgroundResource(R.drawable.luyin_stop);
                        try {
                            // The player is built once and reused; reset() is needed because
                            // setDataSource requires the idle state and a previous play leaves it
                            // completed or stopped.
                            if (mediaPlayer == null) {
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        // On natural completion the button returns to LUYIN_OK and
                                        // the label shows the full duration in whole seconds.
                                        mTimerTask.cancel();
                                        mTimerTask = null;
                                        state = LUYIN_OK;
                                        ib_go.setBackgroundResource(R.drawable.luyin_show);
                                        tv_msg.setText(TimeUtil.getJSTime(mediaPlayer.getDuration() / 1000));
                                        rpb.setProgress(0);
                                    }
                                });
                            }
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(mp3);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            // Max and progress are both in milliseconds, matching
                            // getCurrentPosition.
                            rpb.setMax(mediaPlayer.getDuration());
                            rpb.setProgress(0);
                            rpb.setVisibility(View.VISIBLE);
                            // java.util.Timer runs tasks on its own thread, so each tick posts the
                            // view updates to the main thread.
                            if (mTimerTask == null)
                                mTimerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        UIUtils.runInMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                                    rpb.setProgress(mediaPlayer.getCurrentPosition());
                                                    tv_msg.setText(TimeUtil.getJSTime(mediaPlayer.getCurrentPosition() / 1000) + "");
                                                }
                                            }
                                        });
                                    }
                                };
                            if (mTimer == null)
                                mTimer = new Timer();
                            // A cancelled TimerTask cannot be scheduled again, so every path that
                            // cancels it also sets it to null and a fresh one is made here.
                            mTimer.schedule(mTimerTask, 0, 1000);
                        } catch (IOException e) {
                            e.printStackTrace();
                            state = LUYIN_OK;
                            ib_go.setBackgroundResource(R.drawable.luyin_show);
                        }
                        break;
                    case LUYIN_PAUSE:
                        // Stops playback; the next tap runs through reset() and prepares the file
                        // again.
                        if (mediaPlayer != null) {
                            state = LUYIN_OK;
                            mediaPlayer.stop();
                            ib_go.setBackgroundResource(R.drawable.luyin_show);
                            tv_msg.setText(TimeUtil.getJSTime(mediaPlayer.getDuration() / 1000) + "");
                            mTimerTask.cancel();
                            mTimerTask = null;
                            rpb.setProgress(0);
                        }
                        break;
                    case LUYIN_FAIL:
                        startRecord();
                        break;
                }
                break;
        }
    }

    /**
     * 开始录音
     **/
    private void startRecord() {

        // Cleared so countRunnable keeps posting itself.
        isStop = false;
        if (mp3Util == null) {
            // resultThead sets mp3Util to null after every attempt, so each recording gets new
            // "ZYT<millis>" raw and mp3 names.
            mp3Util = new AudioRecorder2Mp3Util(null, dir + "/" + getFileName(".raw"), dir + "/" + getFileName(".mp3"));
        }
        ib_go.setBackgroundResource(R.drawable.luyin_stop);
        if (mp3 != null || raw != null)
            // 如果路径有文件的情况下 就先清除
            mp3Util.cleanFile(3);
        mp3Util.startRecording();
        state = LUYINGING;
        timeCount = 180;
        curCount = 0;
        tv_msg.setText(TimeUtil.getJSTime(0));
        startAni();
        // The first tick comes one second after recording starts, not right away.
        handler.postDelayed(countRunnable, 1000);
    }

    /**
     * Assumes both image views hold an AnimationDrawable; the cast fails otherwise.
     */
    private void startAni() {
        iv_ani_left.setVisibility(View.VISIBLE);
        iv_ani_right.setVisibility(View.VISIBLE);
        animationDrawable_left = (AnimationDrawable) iv_ani_left
                .getDrawable();
        animationDrawable_left.start();
        animationDrawable_right = (AnimationDrawable) iv_ani_right
                .getDrawable();
        animationDrawable_right.start();
    }

    /**
     * Stops the animations and reloads the image resource, so the drawable read by the next
     * startAni starts again from its first frame.
     */
    private void stopAni() {
        iv_ani_left.setVisibility(View.GONE);
        iv_ani_right.setVisibility(View.GONE);
        animationDrawable_left.stop();
        iv_ani_left.setImageResource(R.drawable.image_luyin_toleft);
        animationDrawable_left = (AnimationDrawable) iv_ani_left.getDrawable();
        animationDrawable_right.stop();
        iv_ani_right.setImageResource(R.drawable.image_luyin_toleft);
        animationDrawable_right = (AnimationDrawable) iv_ani_right.getDrawable();
    }

    /**
     * 获取焦点展示pop
     **/
    public void show() {
        // Checked before asking permission, so no permission request is made without storage.
        if (isBad) {
            UIUtils.showToastSafe("没有储存卡,无法使用录音功能");
            return;
        }
        BaseCallBack cameraCallBack = new BaseCallBack() {

            @Override
            public void onFailure(Object msg) {
            }

            @Override
            public void onCallBack(Object msg) {
                tv_msg.setText("正在录音...");
                // The returned window replaces the stored one, and the dismiss listener is
                // attached again each time.
                popupWindow = MyZYT.showPoPBotm(getActivity(), RecordPopup.this, popupWindow, rl, v_bg, false);
                popupWindow.setOnDismissListener(RecordPopup.this);
                startRecord();

            }
        };
        PermissionUtils.Companion.initPermissionsLY(getActivity(), cameraCallBack);

    }

    /**
     * 停止录音
     **/
    private void stopRecord() {
        // Setting isStop also stops any countRunnable tick that is already running.
        isStop = true;
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        stopAni();
        // Removes the pending tick when the user stopped recording before the 180-second limit.
        handler.removeCallbacks(countRunnable);
        ib_go.setBackgroundResource(R.drawable.luyin_show);
        tv_msg.setText("正在转码..");
        // Created on the calling thread, so resultThead runs there after the blocking conversion
        // finishes on the worker thread.
        final Handler handlerStop = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = mp3Util.stopRecordingAndConvertFile();
                handlerStop.post(new resultThead(isSuccess));
            }
        }).start();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDismiss() {
        // Ends the recording counter; the dismiss can come from either button, from resultThead or
        // from outside.
        isStop = true;
        handler.removeCallbacks(countRunnable);
        rpb.setProgress(0);
        llwz.setVisibility(View.INVISIBLE);
        vline1.setVisibility(View.INVISIBLE);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // currentValue becomes alpha by dividing by 100, so 50 gives 0.5; at 0 the background is
        // hidden.
        MyAnimationUtils.defaultAnimation(v_bg, new DefaultAnimationInterface() {
            @Override
            public void onDoView(Integer currentValue, View view, IntEvaluator intEvaluator, int getWidth) {
                v_bg.setAlpha(currentValue / 100f);
                if (currentValue == 0)
                    v_bg.setVisibility(View.GONE);
            }
        }, 200L, 100, 0);
        // Dismissing mid-recording cancels the recorder and resets the state. The counter's
        // pending tick has already been removed above.
        if (state == LUYINGING) {
            state = LUYIN_NO_START;
            mp3Util.cancleRecorder();
        } else {
            // When not recording, the playback task and the Timer are both cancelled, so the next
            // playback creates new ones, and the counters go back to 180 and 0.
            if (null != mTimerTask) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            timeCount = 180;
            curCount = 0;
        }
    }

    /**
     * Closing the window calls onDismiss through the listener set in show(); isStop is set here
     * even if no window was ever shown.
     */
    public void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
        isStop = true;
    }

    /**
     * resultThead calls this listener only on a successful recording, passing the elapsed seconds
     * and the mp3 path.
     */
    public void setAudioFinishRecorderListener(
            AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    public interface AudioFinishRecorderListener {

        void onFinished(int sceness, String filePath);
    }

    @Override
    public void refreshView() {
    }

    /**
     * 生成录音文件名
     **/
    private String getFileName(String suffix) {
        // Millisecond time keeps names distinct between attempts, e.g. "ZYT1700000000000.mp3".
        return "ZYT" + System.currentTimeMillis() + suffix;
    }

    /**
     * Runs on handlerStop's thread with the outcome of stopRecordingAndConvertFile.
     */
    private class resultThead implements Runnable {
        private boolean isSuccess;

        public resultThead(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        @Override
        public void run() {
            // Guards against a result arriving after the recorder was already closed and cleared.
            if (mp3Util == null) {
                return;
            }
            // 获取到转换好的路径并赋值
            raw = mp3Util.getFilePath(1);
            mp3 = mp3Util.getFilePath(2);

            if (isSuccess) {

                // Elapsed seconds come from ticks, so stopping 0.8 s in leaves timeCount at 180,
                // gives 0, and counts as too short.
                if (180 - timeCount < 1) {
                    // 录音时间太短
                    state = LUYIN_FAIL;
                    ib_go.setBackgroundResource(R.drawable.luyin_start);
                    llwz.setVisibility(View.INVISIBLE);
                    vline1.setVisibility(View.INVISIBLE);
                    tv_msg.setText("点击重新录制");
                    mp3Util.cleanFile(3);
                    UIUtils.showToastSafe("录音时间太短,请重新录制");

                } else {
                    // Keeps only the mp3 and passes it to the listener and the holder before
                    // closing.
                    state = LUYIN_OK;
                    mp3Util.cleanFile(1);
                    ib_go.setBackgroundResource(R.drawable.luyin_show);
                    tv_msg.setText(TimeUtil.getJSTime(curCount));

                    if (mListener != null) {
                        mListener.onFinished(180 - timeCount, mp3);
                    }
                    llwz.setVisibility(View.GONE);
                    vline1.setVisibility(View.GONE);
                    baseHolder.setData(mp3);
                    // The dismiss runs onDismiss with state LUYIN_OK, so it takes the
                    // timer-cleanup branch, not the recorder cancel.
                    popupWindow.dismiss();
                }
            } else {
                // Conversion failed; the button returns to LUYIN_FAIL so the next tap records
                // again.
                state = LUYIN_FAIL;
                ib_go.setBackgroundResource(R.drawable.luyin_start);
                llwz.setVisibility(View.INVISIBLE);
                vline1.setVisibility(View.INVISIBLE);
                tv_msg.setText("点击重新录制");
                UIUtils.showToastSafe("录制失败,请重新录制!");
            }
            // Closing and clearing the recorder makes the next startRecord build a new one, and
            // timeCount is reset for the next attempt.
            mp3Util.close();
            mp3Util = null;
            timeCount = 180;
        }
    }
}
