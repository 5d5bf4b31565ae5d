// Stand-in for Pangle's TTAdNative (com.bytedance.sdk.openadsdk): no ad is served here, so every splash load answers
// onSplashLoadFail (on the main looper).
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSplashLoadFail(new CSJAdError(-1, "no ad available")));
        }
    }
}
