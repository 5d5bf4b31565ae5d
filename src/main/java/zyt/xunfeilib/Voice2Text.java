package zyt.xunfeilib;

import android.content.Context;
import android.widget.TextView;

import zyt.xunfeilib.newinterface.ResultBackListener;

/**
 * 语音转文字（讯飞听写的封装）。
 * This build has no iFlytek recognizer (its stand-in offers only the listener and error types), so
 * a session starts and stops but hears nothing and delivers no result.
 */
public class Voice2Text {
    private final Context context;
    private TextView resultView;
    private ResultBackListener resultBackListener;
    private boolean listening;

    public Voice2Text(Context context) {
        this.context = context;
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
        listening = true;
    }

    /**
     * 停止听写
     */
    public void stop() {
        listening = false;
    }

    public void onDestroy() {
        stop();
        resultView = null;
        resultBackListener = null;
    }
}
