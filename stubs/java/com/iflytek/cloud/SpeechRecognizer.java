// Stand-in for iFlytek's SpeechRecognizer (com.iflytek.cloud), a device stand-in: there is no microphone or
// dictation engine here. A session hears what hear() was given (a test speaking into it). As the engine does, it
// ends by itself when the speech ends (or at stopListening): onEndOfSpeech, then what it heard as the engine's
// dictation JSON, one word group a segment, the last one flagged; with nothing heard it ends with error 10118
// once the engine's wait for speech (4 s) is over.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechRecognizer {
    private static final List<String> heard = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;

    /** What the microphone hears in the next session, word group by word group. */
    public static synchronized void hear(String... words) {
        for (String word : words) heard.add(word);
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) recognizer.handler.post(() -> initListener.onInit(0));
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (this.listener == listener) listener.onBeginOfSpeech();
        });
        handler.postDelayed(() -> {
            if (this.listener == listener && hasHeard()) stopListening();
        }, 500);
        handler.postDelayed(() -> {
            if (this.listener == listener) stopListening();
        }, 4000);
        return 0;
    }

    private static synchronized boolean hasHeard() {
        return !heard.isEmpty();
    }

    public void stopListening() {
        final RecognizerListener session = listener;
        listener = null;
        if (session == null) return;
        final List<String> words;
        synchronized (SpeechRecognizer.class) {
            words = new ArrayList<>(heard);
            heard.clear();
        }
        boolean punctuation = !"0".equals(parameters.get(SpeechConstant.ASR_PTT));
        handler.post(() -> {
            session.onEndOfSpeech();
            if (words.isEmpty()) {
                session.onError(new SpeechError(10118, "您好像没有说话哦"));
                return;
            }
            for (int i = 0; i < words.size(); i++) {
                boolean last = i == words.size() - 1;
                session.onResult(new RecognizerResult(json(i + 1, words.get(i) + (last && punctuation ? "。" : ""), last)), last);
            }
        });
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        cancel();
        handler.removeCallbacksAndMessages(null);
        return true;
    }

    private static String json(int sn, String word, boolean last) {
        try {
            JSONObject cw = new JSONObject().put("w", word).put("sc", 0);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw));
            return new JSONObject().put("sn", sn).put("ls", last).put("bg", 0).put("ed", 0).put("ws", new JSONArray().put(ws)).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
