package com.landario.zhuyitong.base.newinterface;

import android.view.MotionEvent;
import android.view.View;

/**
 * Decides whether a layout takes a touch gesture from its children.
 */
public interface OnInterceptTouchListener {

    boolean onInterceptTouchEvent(View v, MotionEvent ev);
}
