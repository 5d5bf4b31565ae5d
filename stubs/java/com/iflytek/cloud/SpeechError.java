// Stand-in for iFlytek's SpeechError (com.iflytek.cloud): a plain value.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean includeCode) {
        return includeCode ? description + " (" + errorCode + ")" : description;
    }
}
