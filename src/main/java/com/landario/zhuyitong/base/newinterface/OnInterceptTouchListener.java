package com.landario.zhuyitong.base.newinterface;

import android.view.MotionEvent;
import android.view.View;

/**
 * 决定布局是否从子控件那里接过触摸手势。
 */
public interface OnInterceptTouchListener {

    boolean onInterceptTouchEvent(View v, MotionEvent ev);
}
