// Stand-in for LeCloud recorder's recorder context (com.letv.recorder.controller): keeps the orientation setting.
package com.letv.recorder.controller;

public class RecorderContext {
    private boolean useLanscape;

    public void setUseLanscape(boolean useLanscape) {
        this.useLanscape = useLanscape;
    }
}
