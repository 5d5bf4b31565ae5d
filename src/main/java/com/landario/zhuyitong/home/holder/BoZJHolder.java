/*
 * Speaks a text string with a speech synthesizer and animates an image while speaking. Each tap on
 * the image starts, pauses or resumes playback. Two flags carry the state between taps and
 * callbacks: isStart and isSpeaking. On pause the holder posts a GBPlay event with state 1, and on
 * successful completion one with state 2. Completion, failure and onResume all set isStart back to
 * true, so the next tap builds a new synthesizer and speaks from the beginning.
 */
package com.landario.zhuyitong.home.holder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.eventbean.GBPlay;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;

import io.rong.eventbus.EventBus;

import zyt.xunfeilib.Text2Voice;

public class BoZJHolder extends BaseHolder<String> implements View.OnClickListener, SynthesizerListener, InitListener {
    private AnimationDrawable animationDrawable;
    private String data;
    private ImageView imageView;
    private Text2Voice bdVoice;
    /**
     * isStart true means the next tap creates a new synthesizer and speaks from the start. When
     * isStart is false, isSpeaking decides whether a tap pauses or resumes.
     */
    public boolean isSpeaking;
    public boolean isStart = true;

    public BoZJHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout fl) {
        View view = UIUtils.inflate(R.layout.holder_bo_img, activity);
        imageView = view.findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.image_gb);
        imageView.setFocusableInTouchMode(false);
        imageView.setFocusable(false);
        imageView.setOnClickListener(this);
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.stop();
        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        // data stays null until refreshView has bound a value. Tapping before that only shows a
        // toast.
        if (data == null) {
            UIUtils.showToastSafe("暂无数据,请刷新后重试");
            return;
        }
        if (isStart) {
            // The holder passes itself as both the synthesis listener and the init listener, so
            // onInit and onCompleted below receive this instance's callbacks.
            bdVoice = new Text2Voice(getActivity(), this, this);
            MyUtils.requestMusicFocus(activity);
            bdVoice.speak(data);
            // The drawable is read again because stopAni swaps the image resource, which replaces
            // the AnimationDrawable that was cached earlier.
            animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
            isStart = false;
            isSpeaking = true;
        } else {
            if (isSpeaking) {
                bdVoice.pause();
                animationDrawable.stop();
                EventBus.getDefault().post(new GBPlay().setState(1)); // 暂停
                isSpeaking = false;
            } else {
                animationDrawable = (AnimationDrawable) imageView.getDrawable();
                animationDrawable.start();
                MyUtils.requestMusicFocus(activity);
                bdVoice.resume();// 继续播放
                isSpeaking = true;
            }
        }
    }

    /**
     * Setting the resource again gives a fresh drawable that shows the first frame. The field is
     * refreshed so that later start() and stop() calls act on the drawable that is actually shown.
     */
    private void stopAni() {
        animationDrawable.stop();
        imageView.setImageResource(R.drawable.image_gb);
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
    }

    @Override
    public void onSpeakBegin() {
    }

    @Override
    public void onBufferProgress(int i, int i1, int i2, String s) {
    }

    @Override
    public void onSpeakPaused() {
    }

    @Override
    public void onSpeakResumed() {
    }

    @Override
    public void onSpeakProgress(int i, int i1, int i2) {
    }

    @Override
    public void onCompleted(SpeechError speechError) {
        // Both outcomes reset the flags and stop the animation, so the next tap starts over. Only
        // success posts state 2; an error shows a toast instead.
        if (speechError != null) {
            isStart = true;
            isSpeaking = false;
            bdVoice.stop();
            UIUtils.showToastSafe("播放失败, 请重试");
            stopAni();
        } else {
            isStart = true;
            isSpeaking = false;
            bdVoice.stop();
            stopAni();
            EventBus.getDefault().post(new GBPlay().setState(2)); // 播放完成
        }
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }

    @Override
    public void onInit(int code) {
        // Code 0 counts as successful init. The holder stops any current speech and then speaks
        // data again from the beginning, setting the flags to the speaking state.
        if (code == 0) {
            bdVoice.stop();
            animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
            MyUtils.requestMusicFocus(activity);
            bdVoice.speak(data);
            isSpeaking = true;
            isStart = false;
        } else {
            UIUtils.showToastSafe("初始化失败,错误码:" + code);
        }
    }

    @Override
    public void onDestroy() {
        if (bdVoice != null)
            bdVoice.onDestroy();
    }

    @Override
    public void onResume() {
        // After the screen returns, the next tap starts a new playback instead of resuming one,
        // which matches onPause having stopped the synthesizer.
        isStart = true;
    }

    @Override
    public void onPause() {
        // bdVoice exists only after the first tap, so this check skips the stop when nothing has
        // been played yet.
        if (bdVoice != null) {
            bdVoice.stop();
            animationDrawable.stop();
            isSpeaking = false;
        }
    }

    /**
     * Forces a fresh start from code rather than a tap. It passes a null view to onClick, which
     * hands that null to the click tracking helper.
     */
    public void startBo() {
        isStart = true;
        onClick(null);
    }
}
