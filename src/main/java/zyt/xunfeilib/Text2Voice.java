package zyt.xunfeilib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 文字转语音（讯飞合成的封装）。
 * This build has no iFlytek synthesizer (its stand-in offers only the listener and error types):
 * initialisation reports a failure code and each speak call completes with a SpeechError, both
 * posted to the main thread as the engine's callbacks would be.
 */
public class Text2Voice {
    /** 合成引擎不可用 */
    public static final int ERROR_ENGINE_UNAVAILABLE = -1;

    private final Context context;
    private SynthesizerListener synthesizerListener;
    private InitListener initListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Text2Voice(Context context, SynthesizerListener synthesizerListener, InitListener initListener) {
        this.context = context;
        this.synthesizerListener = synthesizerListener;
        this.initListener = initListener;
        if (initListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (Text2Voice.this.initListener != null) {
                        Text2Voice.this.initListener.onInit(ERROR_ENGINE_UNAVAILABLE);
                    }
                }
            });
        }
    }

    /**
     * 开始朗读
     */
    public void speak(String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (synthesizerListener != null) {
                    synthesizerListener.onCompleted(new SpeechError(ERROR_ENGINE_UNAVAILABLE, "语音合成不可用"));
                }
            }
        });
    }

    /**
     * 停止朗读（没有在朗读的内容时无作用）
     */
    public void stop() {
    }

    /**
     * 暂停朗读（没有在朗读的内容时无作用）
     */
    public void pause() {
    }

    /**
     * 继续朗读（没有暂停的内容时无作用）
     */
    public void resume() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        synthesizerListener = null;
        initListener = null;
    }
}
