package zyt.xunfeilib;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 文字转语音（讯飞合成的封装）：用讯飞的 SpeechSynthesizer 朗读，引擎的各个状态交给传入的 SynthesizerListener，
 * 初始化结果交给 InitListener。
 */
public class Text2Voice {
    private final SpeechSynthesizer synthesizer;
    private SynthesizerListener synthesizerListener;

    public Text2Voice(Context context, SynthesizerListener synthesizerListener, InitListener initListener) {
        this.synthesizerListener = synthesizerListener;
        synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
    }

    /**
     * 开始朗读
     */
    public void speak(String text) {
        synthesizer.startSpeaking(text, synthesizerListener);
    }

    /**
     * 停止朗读（没有在朗读的内容时无作用）
     */
    public void stop() {
        synthesizer.stopSpeaking();
    }

    /**
     * 暂停朗读（没有在朗读的内容时无作用）
     */
    public void pause() {
        synthesizer.pauseSpeaking();
    }

    /**
     * 继续朗读（没有暂停的内容时无作用）
     */
    public void resume() {
        synthesizer.resumeSpeaking();
    }

    public void onDestroy() {
        synthesizer.destroy();
        synthesizerListener = null;
    }
}
