package zyt.xunfeilib;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONArray;
import org.json.JSONObject;

import zyt.xunfeilib.newinterface.ResultBackListener;

/**
 * 语音转文字（讯飞听写的封装）：用讯飞的 SpeechRecognizer 听写，本次听到的文字边听边显示在控件上，
 * 每段结果交给回调，最后一段时回调拿到本次听写的全部文字。
 */
public class Voice2Text {
    private final Context context;
    private final SpeechRecognizer recognizer;
    private TextView resultView;
    private ResultBackListener resultBackListener;
    /** 控件上开始听写前的文字 */
    private CharSequence before = "";
    /** 本次听写到目前为止的文字 */
    private final StringBuilder session = new StringBuilder();

    public Voice2Text(Context context) {
        this.context = context;
        recognizer = SpeechRecognizer.createRecognizer(context, null);
    }

    /**
     * 开始听写
     *
     * @param resultView         显示识别结果的控件，可为null
     * @param append             结果是否追加在控件原有文字之后
     * @param resultBackListener 结果回调
     * @param punctuation        结果是否带标点
     */
    public void start(TextView resultView, boolean append, ResultBackListener resultBackListener, boolean punctuation) {
        this.resultView = resultView;
        this.resultBackListener = resultBackListener;
        before = resultView != null && append ? resultView.getText() : "";
        session.setLength(0);
        recognizer.setParameter(SpeechConstant.ASR_PTT, punctuation ? "1" : "0");
        recognizer.startListening(listener);
    }

    /**
     * 停止听写：已听到的内容随后作为结果返回
     */
    public void stop() {
        recognizer.stopListening();
    }

    public void onDestroy() {
        recognizer.destroy();
        resultView = null;
        resultBackListener = null;
    }

    private final RecognizerListener listener = new RecognizerListener() {
        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            session.append(words(result.getResultString()));
            if (resultView != null) {
                resultView.setText(before.toString() + session);
            }
            if (resultBackListener != null) {
                resultBackListener.onResult(session.toString(), isLast);
            }
        }

        @Override
        public void onError(SpeechError error) {
            Toast.makeText(context, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /** 听写结果 json 中每个词（ws）取第一个候选（cw[0].w）连起来 */
    private static String words(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray ws = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < ws.length(); i++) {
                text.append(ws.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
