package zyt.xunfeilib.newinterface;

/**
 * 语音识别结果回调
 */
public interface ResultBackListener {
    /**
     * @param result 识别出的文字
     * @param isLast 是否为本次识别的最后一段结果
     */
    void onResult(String result, boolean isLast);
}
