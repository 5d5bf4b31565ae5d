package com.landario.zhuyitong.base.newinterface;

import android.view.MotionEvent;
import android.view.View;

/**
 * Handles a layout's own touch events, and says whether they are consumed.
 */
public interface OnInterceptUpTouchListener {

    boolean onInterceptUpTouchEvent(View v, MotionEvent event);
}
