// Stand-in for iFlytek's SpeechSynthesizer (com.iflytek.cloud), a player stand-in: there is no speech engine or
// speaker here. It takes its calls and reports the states an engine reports: begin, buffering and speaking
// progress through the text (one character each 100 ms), paused and resumed, and completed; stopSpeaking ends
// the text without completing it.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class SpeechSynthesizer {
    private static final long CHAR_MS = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SynthesizerListener listener;
    private String text;
    private int spoken;
    private boolean paused;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) synthesizer.handler.post(() -> initListener.onInit(0));
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        this.text = text == null ? "" : text;
        this.listener = listener;
        spoken = 0;
        paused = false;
        handler.post(() -> {
            if (this.listener == null) return;
            this.listener.onSpeakBegin();
            this.listener.onBufferProgress(100, 0, this.text.length(), null);
            next();
        });
        return 0;
    }

    private void next() {
        if (listener == null || paused) return;
        if (spoken >= text.length()) {
            SynthesizerListener done = listener;
            listener = null;
            done.onCompleted(null);
            return;
        }
        spoken++;
        listener.onSpeakProgress(spoken * 100 / text.length(), spoken - 1, spoken);
        handler.postAtTime(this::next, this, SystemClock.uptimeMillis() + CHAR_MS);
    }

    public void pauseSpeaking() {
        if (listener == null || paused) return;
        paused = true;
        handler.removeCallbacksAndMessages(this);
        listener.onSpeakPaused();
    }

    public void resumeSpeaking() {
        if (listener == null || !paused) return;
        paused = false;
        listener.onSpeakResumed();
        next();
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(this);
        listener = null;
        paused = false;
    }

    public boolean destroy() {
        stopSpeaking();
        handler.removeCallbacksAndMessages(null);
        return true;
    }
}
