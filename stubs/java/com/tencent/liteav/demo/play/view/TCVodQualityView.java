// Stand-in for the SuperPlayer demo module's TCVodQualityView (com.tencent.liteav.demo.play.view): only its Callback.
package com.tencent.liteav.demo.play.view;

public class TCVodQualityView {
    public interface Callback {
        void onQualitySelect(TCVideoQulity quality);
    }
}
