// Stand-in for iFlytek's SpeechConstant (com.iflytek.cloud): the parameter names the app sets.
package com.iflytek.cloud;

public class SpeechConstant {
    /** Dictation: "1" puts punctuation in the result, "0" leaves it out. */
    public static final String ASR_PTT = "asr_ptt";
}
