// Stand-in for LeCloud recorder's recorder context (com.letv.recorder.controller): takes the orientation setting; nothing reads it.
package com.letv.recorder.controller;

public class RecorderContext {
    public void setUseLanscape(boolean useLanscape) {
    }
}
