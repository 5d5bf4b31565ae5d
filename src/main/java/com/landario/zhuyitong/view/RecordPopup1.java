/*
 * Shows a bottom popup that records up to 180 seconds of audio, converts it to MP3 and lets the
 * user replay, discard or send it. The ib_go button drives an int state machine: it starts
 * recording from LUYIN_NO_START or LUYIN_FAIL, stops from LUYINGING, plays from LUYIN_OK and stops
 * playback from LUYIN_PAUSE. A self-reposting Runnable on the Handler counts recording time.
 * Conversion runs on a worker thread whose result is posted back to the thread that called
 * stopRecord. A java.util.Timer refreshes playback progress by hopping to the main thread. The
 * views built in initView must exist before show, startRecord or the countdown touch them.
 */
package com.landario.zhuyitong.view;

import android.animation.IntEvaluator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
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
import com.landario.zhuyitong.base.newinterface.DefaultAnimationInterface;
import com.landario.zhuyitong.util.AudioRecorder2Mp3Util;
import com.landario.zhuyitong.util.MyAnimationUtils;
import com.landario.zhuyitong.util.TimeUtil;
import com.landario.zhuyitong.util.UIUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click and dismiss listener, so the popup's buttons and the window created in
 * show both report back here.
 */
public class RecordPopup1 extends BaseHolder implements View.OnClickListener,
        PopupWindow.OnDismissListener {


    /**
     * Built with the no-argument constructor, so countdown ticks run on the looper of the thread
     * that constructs this object.
     */
    private Handler handler = new Handler();
    private RoundProgressBar progressBar;
    private View view;
    private LinearLayout llwz;
    private View vline1;
    private RelativeLayout rootLayout;
    private Button ib_go;
    /**
     * Seconds left in the current take, counting down from 180; 180 minus this value is the
     * elapsed time that is checked and reported.
     */
    private int timeCount = 180;
    /**
     * Seconds elapsed, shown as the recording timer label.
     */
    private int curCount = 0;
    private TextView tv_msg;
    private TextView tvclose;
    private TextView tvsend;
    private MyPopupWindow popupWindow;
    /**
     * Paths set when a conversion result arrives; send hands mp3 to baseHolder and playback reads
     * it.
     */
    private String mp3 = null;
    private String raw = null;
    private AudioFinishRecorderListener mListener;

    private AnimationDrawable animationDrawable_left;
    private AnimationDrawable animationDrawable_right;

    private ImageView iv_ani_left;
    private ImageView iv_ani_right;
    private LuYinTiaoHolder baseHolder;
    /**
     * Dimming background added to rootLayout behind the popup and faded out in onDismiss.
     */
    private final View v_bg;

    public RecordPopup1(Activity activity,
                        RelativeLayout rootLayout, LuYinTiaoHolder baseHolder) {
        super(activity);
        this.rootLayout = rootLayout;
        this.baseHolder = baseHolder;
        v_bg = UIUtils.inflate(R.layout.bg, activity);
        if(rootLayout.indexOfChild(v_bg) >= 0){
            rootLayout.removeView(v_bg);
        }
        rootLayout.addView(v_bg);
        // Each run moves one second from timeCount to curCount and updates the label. It reposts
        // itself until timeCount reaches 0, which ends the take after 180 runs, or until isStop is
        // set; in either case that run calls stopRecord.
        countdownTask = new Runnable() {
            @Override
            public void run() {
                curCount++;
                timeCount--;
                tv_msg.setText(TimeUtil.getJSTime(curCount));
                if (timeCount != 0 && !isStop) {
                    handler.postDelayed(this, 1000);
                } else {
                    stopRecord();
                }
            }
        };
        // Storage is checked once here; show refuses to open if the check failed.
        iniRecord();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public View initView(FrameLayout container) {
        view = UIUtils.inflate(R.layout.pop_click_luyin, activity);
        iv_ani_right = (ImageView) view.findViewById(R.id.iv_ani_right);
        iv_ani_left = (ImageView) view.findViewById(R.id.iv_ani_left);
        tv_msg = (TextView) view.findViewById(R.id.tv_result);
        tvclose = (TextView) view.findViewById(R.id.tv_close);
        tvsend = (TextView) view.findViewById(R.id.tv_send);
        progressBar = (RoundProgressBar) view.findViewById(R.id.rpb);
        llwz = (LinearLayout) view.findViewById(R.id.ll_wz);
        vline1 = view.findViewById(R.id.v_line1);
        llwz.setVisibility(View.INVISIBLE);
        vline1.setVisibility(View.INVISIBLE);
        ib_go = (Button) view.findViewById(R.id.ib_go);

        tvclose.setOnClickListener(this);
        tvsend.setOnClickListener(this);
        ib_go.setOnClickListener(this);

        return view;
    }

    /**
     * Both images must hold AnimationDrawable drawables or the casts fail.
     */
    private void startAni() {
        iv_ani_left.setVisibility(View.VISIBLE);
        iv_ani_right.setVisibility(View.VISIBLE);
        animationDrawable_left = (AnimationDrawable) iv_ani_left.getDrawable();
        animationDrawable_left.start();
        animationDrawable_right = (AnimationDrawable) iv_ani_right.getDrawable();
        animationDrawable_right.start();
    }

    /**
     * Resets each image to image_luyin_toleft and re-reads its drawable so the next startAni
     * starts a fresh animation; it relies on startAni having set the fields first.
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

    private String dir;
    /**
     * Set when external storage is not mounted; dir then stays null and show only displays a
     * toast.
     */
    private boolean isBad = false;

    private void iniRecord() {
        if (!android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            isBad = true;
            return;
        } else {
            // Recordings go in an audios folder under the app cache directory, created if missing.
            dir = ConstantsUrl.INSTANCE.getCACHE_DIR() + "audios";
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Reports the click to analytics before handling it.
        SlDataAutoTrackHelper.trackViewOnClick(view);
        switch (view.getId()) {
            case R.id.tv_close:
                popupWindow.dismiss();
                break;
            case R.id.tv_send:
                baseHolder.setData(mp3);
                popupWindow.dismiss();
                break;
            case R.id.ib_go:

                switch (state) {
                    case LUYIN_NO_START:
                    case LUYIN_FAIL:
                        startRecord();
                        break;
                    case LUYINGING:
                        // During conversion the state is still LUYINGING, so the isStop check
                        // keeps a second tap from stopping the recorder again.
                        if (!isStop)
                            stopRecord();
                        break;
                    case LUYIN_OK:
                        // Switching to LUYIN_PAUSE first makes the next tap stop playback; an
                        // IOException rolls this back to LUYIN_OK.
                        state = LUYIN_PAUSE;
                        ib_go.setBackgroundResource(R.drawable.luyin_stop);
                        try {
                            // One MediaPlayer is reused across plays and released only in
                            // onDismiss, so the completion listener is attached once, when it is
                            // created.
                            if (mediaPlayer == null) {
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer
                                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                mTimerTask.cancel();
                                                mTimerTask = null;
                                                state = LUYIN_OK;
                                                ib_go.setBackgroundResource(R.drawable.luyin_show);
                                                // Shows the full length in whole seconds, e.g. a
                                                // 12500 ms file gives 12 by integer division.
                                                tv_msg.setText(""
                                                        + TimeUtil
                                                        .getJSTime(mediaPlayer.getDuration() / 1000L));
                                                progressBar.setProgress(0);
                                            }
                                        });
                            }
                            // reset returns the reused player to idle so setDataSource works again
                            // after an earlier play or stop, and playback always restarts from the
                            // beginning.
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(mp3);
                            // prepare is synchronous, so getDuration below already holds the
                            // length in milliseconds.
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            // The bar works in milliseconds: max is the duration and each timer
                            // tick sets the current position.
                            progressBar.setMax(mediaPlayer.getDuration());
                            progressBar.setProgress(0);
                            progressBar.setVisibility(View.VISIBLE);
                            // A cancelled TimerTask cannot be scheduled again, so each place that
                            // cancels it also nulls the field and a fresh task is built here.
                            if (mTimerTask == null) {
                                mTimerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                            // Timer tasks run on the Timer's own thread, so view
                                            // updates move to the main thread; the isPlaying check
                                            // skips ticks that land after playback ended.
                                            UIUtils.runInMainThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    if (mediaPlayer != null
                                                            && mediaPlayer.isPlaying()) {
                                                    progressBar
                                                            .setProgress(mediaPlayer
                                                                    .getCurrentPosition());
                                                    tv_msg.setText(""
                                                            + TimeUtil
                                                            .getJSTime(mediaPlayer
                                                                    .getCurrentPosition() / 1000L));
                                                    }
                                                }
                                            });
                                    }
                                };
                            }
                            if (mTimer == null) {
                                mTimer = new Timer();
                            }
                            // Fires immediately, then every 1000 ms.
                            mTimer.schedule(mTimerTask, 0, 1000);

                        } catch (IOException e) {
                            e.printStackTrace();
                            state = LUYIN_OK;
                            ib_go.setBackgroundResource(R.drawable.luyin_show);
                        }
                        break;
                    case LUYIN_PAUSE:
                        // 停止播放
                        if (mediaPlayer != null) {
                            state = LUYIN_OK;
                            mediaPlayer.stop();
                            ib_go.setBackgroundResource(R.drawable.luyin_show);
                            tv_msg.setText("" + TimeUtil.getJSTime(mediaPlayer.getDuration()/1000L));
                            mTimerTask.cancel();
                            mTimerTask = null;
                            progressBar.setProgress(0);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * True once a take is stopped or the popup dismissed; it ends the countdown and blocks a
     * repeated stopRecord from the button.
     */
    private boolean isStop;
    /**
     * Created on demand in startRecord, then closed and nulled after each result, so every take
     * gets new file names.
     */
    private AudioRecorder2Mp3Util mp3Util;
    private MediaPlayer mediaPlayer;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Holds one of the LUYIN_* values below and starts at 0, LUYIN_NO_START.
     */
    private int state;
    public static final int LUYIN_NO_START = 0;
    public static final int LUYINGING = 1;
    public static final int LUYIN_OK = 2;
    public static final int LUYIN_FAIL = 3;
    public static final int LUYIN_PAUSE = 4;
    private Runnable countdownTask;

    /**
     * Names the raw and MP3 files with two separate getFileName calls, so their timestamps can
     * differ. If an earlier take left a path set, cleanFile(3) runs before recording.
     */
    private void startRecord() {
        startAni();
        isStop = false;

        if (mp3Util == null) {
            mp3Util = new AudioRecorder2Mp3Util(null,
                    dir + "/" + getFileName(".raw"), dir + "/"
                    + getFileName(".mp3"));
        }
        ib_go.setBackgroundResource(R.drawable.luyin_stop);
        if (mp3 != null || raw != null) {
            mp3Util.cleanFile(3);
        }
        mp3Util.startRecording();
        state = LUYINGING;
        // Both counters are reset before the first tick, one second out, so the limit and the
        // label start fresh.
        timeCount = 180;
        curCount = 0;
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * Opens the popup, reusing any earlier window, and starts recording at once.
     */
    public void show() {
        if (isBad) {
            UIUtils.showToastSafe("没有储存卡,无法使用录音功能");
            return;
        } else {
            tv_msg.setText("正在录音...");
            popupWindow = MyZYT.showPoPBotm(getActivity(), this, popupWindow,
                    rootLayout, v_bg, false);
            popupWindow.setOnDismissListener(this);
            startRecord();
        }
    }

    /**
     * The UI side stops immediately. The blocking stopRecordingAndConvertFile call then runs on a
     * worker thread. State stays LUYINGING until resultThead runs.
     */
    private void stopRecord() {
        isStop = true;
        stopAni();
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        handler.removeCallbacks(countdownTask);
        ib_go.setBackgroundResource(R.drawable.luyin_show);
        tv_msg.setText("正在转码..");
        // Created here so the result is posted back to the thread calling stopRecord, the one that
        // touches the views.
        final Handler handlerStop = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean rsult = mp3Util.stopRecordingAndConvertFile();
                handlerStop.post(new resultThead(rsult));
            }
        }).start();

    }

    /**
     * Applies a conversion result. Stopping before the first tick leaves timeCount at 180, so 180
     * - 180 = 0 and the take is rejected as too short. Stopping after 5 ticks leaves 175 and
     * reports 5 seconds. Either way the recorder is closed and dropped.
     */
    private class resultThead implements Runnable {
        private boolean isSuccess;

        public resultThead(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        @Override
        public void run() {
            // Paths are read before close so send and playback can still use them.
            raw = mp3Util.getFilePath(1);
            mp3 = mp3Util.getFilePath(2);
            if (isSuccess) {
                if ((180 - timeCount) < 1) {
                    state = LUYIN_FAIL;
                    ib_go.setBackgroundResource(R.drawable.luyin_start);
                    llwz.setVisibility(View.INVISIBLE);
                    vline1.setVisibility(View.INVISIBLE);
                    tv_msg.setText("点击重新录制");
                    mp3Util.cleanFile(3);

                    UIUtils.showToastSafe("录音时间太短,请重新录制");
                } else {
                    state = LUYIN_OK;
                    // Uses code 1, the same code getFilePath takes for the raw path, while the MP3
                    // path stays in mp3 for playback and send.
                    mp3Util.cleanFile(1);
                    llwz.setVisibility(View.VISIBLE);
                    vline1.setVisibility(View.VISIBLE);
                    ib_go.setBackgroundResource(R.drawable.luyin_show);
                    tv_msg.setText(TimeUtil.getJSTime(curCount));
                    if (mListener != null) {
                        mListener.onFinished(180 - timeCount, mp3);
                    }
                }
            } else {
                state = LUYIN_FAIL;
                ib_go.setBackgroundResource(R.drawable.luyin_start);
                llwz.setVisibility(View.INVISIBLE);
                vline1.setVisibility(View.INVISIBLE);
                tv_msg.setText("点击重新录制");
                UIUtils.showToastSafe("录制失败,请重新录制!");
            }
            mp3Util.close();
            mp3Util = null;
            // Only timeCount is reset; curCount keeps the label's elapsed seconds until the next
            // startRecord.
            timeCount = 180;
        }
    }

    @Override
    public void onDismiss() {
        // With isStop set and the pending countdown tick removed, no further tick runs.
        isStop = true;
        handler.removeCallbacks(countdownTask);
        progressBar.setProgress(0);
        llwz.setVisibility(View.INVISIBLE);
        vline1.setVisibility(View.INVISIBLE);

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mTimer != null) {
            // A cancelled Timer cannot schedule tasks, so the field is nulled and the next
            // playback creates a new one.
            mTimer.cancel();
            mTimer = null;
        }
        MyAnimationUtils.defaultAnimation(v_bg, new DefaultAnimationInterface() {
            @Override
            public void onDoView(Integer value, View v, IntEvaluator intEvaluator, int screenHeight) {
                // Maps value to alpha, e.g. 50 gives 0.5; at 0 the background goes GONE so it no
                // longer covers the layout.
                v_bg.setAlpha(value / 100f);
                if(value == 0){
                    v_bg.setVisibility(View.GONE);
                }
            }
        }, 200L, 100, 0);
        if (state == LUYINGING) {
            state = LUYIN_NO_START;
            // mp3Util is set here: only resultThead nulls it, and that also moves the state out of
            // LUYINGING.
            mp3Util.cancleRecorder();
        } else {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            timeCount = 180;
            curCount = 0;
        }
    }

    /**
     * Closing the window triggers onDismiss if it was shown; isStop is set even when no popup
     * exists.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        isStop = true;
    }

    public void setAudioFinishRecorderListener(
            AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    /**
     * Called only after a successful take of at least one second, with 180 minus the remaining
     * count and the MP3 path.
     */
    public interface AudioFinishRecorderListener {
        void onFinished(int sec, String filePath);
    }

    /**
     * Returns ZYT, the current epoch milliseconds and ext joined, so names are only as distinct as
     * the clock; two calls within one millisecond share a base name.
     */
    private String getFileName(String ext) {
        StringBuffer sb = new StringBuffer();
        sb.append("ZYT");
        sb.append(System.currentTimeMillis());
        sb.append(ext);
        return sb.toString();
    }
}
