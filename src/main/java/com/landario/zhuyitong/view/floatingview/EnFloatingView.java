package com.landario.zhuyitong.view.floatingview;

import android.content.Context;
import android.view.View;

/**
 * The FloatingMagnetView that AppLogView and FloatingView build: it shows the given layout.
 */
public class EnFloatingView extends FloatingMagnetView {

    public EnFloatingView(Context context, int layoutId) {
        super(context, null);
        View.inflate(context, layoutId, this);
    }
}
