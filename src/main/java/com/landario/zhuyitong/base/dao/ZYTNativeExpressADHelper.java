/*
 * Loads a single native express ad into a container the caller supplies, and logs the ad's
 * lifecycle. The constructor sets up the ad, passes itself as the listener and starts the load.
 * The SDK then calls onADLoaded, which swaps the new ad view into the container and renders it,
 * and onADClosed empties and hides the container. The current ad view is kept in a field so that a
 * later load or onDestroy can release it. Video ads also get a media listener that only logs
 * playback events.
 */
package com.landario.zhuyitong.base.dao;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class ZYTNativeExpressADHelper implements NativeExpressAD.NativeExpressADListener {

    private static final String TAG = "AD_DEMO";

    /**
     * Host view for the ad. onADLoaded makes it visible, and onADClosed hides it again.
     */
    private ViewGroup container;
    private NativeExpressAD nativeExpressAD;
    /**
     * The ad view currently shown, or null before the first load. It is destroyed before being
     * replaced, and again in onDestroy.
     */
    private NativeExpressADView nativeExpressADView;
    /**
     * Attached only to video ads in onADLoaded. Every callback just logs; the init, start, pause
     * and complete ones add the player state, duration and position through getVideoInfo.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoStart: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoComplete: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageClose");
        }
    };

    public ZYTNativeExpressADHelper(Context context, ViewGroup container, ADSize adSize, String positionId) {
        this.container = container;
        // A null size falls back to full container width with automatic height.
        if (adSize == null) {
            adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        }
        nativeExpressAD = new NativeExpressAD(context, adSize, "YOUR_GDT_APP_ID", positionId, this);
        // Video ads autoplay only on Wi-Fi and start muted. The option is set before loadAD so
        // that it applies to this request.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());

        // Requests one ad. The result arrives later, in onADLoaded or onNoAD.
        nativeExpressAD.loadAD(1);
    }


    @Override
    public void onNoAD(AdError adError) {
        Log.i(TAG, String.format("onADError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i(TAG, "onADLoaded: " + adList.size());
        // Releases the previously shown ad before replacing it, so that repeated loads do not keep
        // old ad views alive.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }

        // onADClosed may have set the container to GONE, so it is made visible again for the new
        // ad.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }

        // Clears whatever the container holds, including the old ad view, so that only the new ad
        // is shown.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // Only the first returned view is used and remembered for later destroy calls.
        nativeExpressADView = adList.get(0);
        Log.i(TAG, "onADLoaded, video info: " + getAdInfo(nativeExpressADView));
        // Media callbacks apply only to video ads, so other pattern types get no media listener.
        if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            nativeExpressADView.setMediaListener(mediaListener);
        }
        container.addView(nativeExpressADView);
        // render is called after the view is attached. The outcome comes back in onRenderSuccess
        // or onRenderFail.
        nativeExpressADView.render();
    }

    /**
     * Builds a log string of title, description and pattern type, and adds player details for
     * video ads. Returns null when the view has no bound data.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infos = new StringBuilder();
            infos.append("title:");
            infos.append(adData.getTitle());
            infos.append(",");
            infos.append("desc:");
            infos.append(adData.getDesc());
            infos.append(",");
            infos.append("patternType:");
            infos.append(adData.getAdPatternType());
            if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                infos.append(", video info: ");
                infos.append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            return infos.toString();
        }
        return null;
    }

    /**
     * Formats the player as, for example, {state:1,duration:15000,position:3000}. Returns null
     * when the ad has no player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{state:" + videoPlayer.getVideoState() + ",duration:" +
                    videoPlayer.getDuration() + ",position:" + videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i(TAG, "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i(TAG, "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.i(TAG, "onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i(TAG, "onADClosed");
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        Log.i(TAG, "onADCloseOverlay");
    }


    /**
     * Destroys the current ad view, if there is one. The owner calls this when the host screen is
     * torn down.
     */
    public void onDestroy() {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }
}
