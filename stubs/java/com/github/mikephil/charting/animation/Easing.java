// Stand-in for MPAndroidChart's easing curves (com.github.mikephil.charting.animation).
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {
    private Easing() {
    }

    /** An animation curve. */
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) return 0.5f * t * t;
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };
}
