// Stand-in for the SuperPlayer demo module's TCVodMoreView (com.tencent.liteav.demo.play.view): only its Callback.
package com.tencent.liteav.demo.play.view;

public class TCVodMoreView {
    public interface Callback {
        void onSpeedChange(float speedLevel);

        void onMirrorChange(boolean isMirror);

        void onHWAcceleration(boolean isAccelerate);
    }
}
