package com.landario.zhuyitong.base.newinterface;

import android.view.MotionEvent;
import android.view.View;

/**
 * 处理布局自己的触摸事件，并说明是否已消费。
 */
public interface OnInterceptUpTouchListener {

    boolean onInterceptUpTouchEvent(View v, MotionEvent event);
}
