/*
 * Lets outside code take over this layout's touch handling. An intercept listener, when set,
 * decides whether touches are taken from the children; otherwise the flag set through setIsGoDown
 * decides. An up-touch listener, when set, fully replaces the layout's own onTouchEvent handling.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.landario.zhuyitong.base.newinterface.OnInterceptTouchListener;
import com.landario.zhuyitong.base.newinterface.OnInterceptUpTouchListener;

public class MyLinearLayout extends LinearLayout {
    private OnInterceptTouchListener myMoveOnTouchListener;
    private OnInterceptUpTouchListener myMoveUpOnTouchListener;
    private boolean isDown;

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A set listener takes precedence, so the isDown flag is ignored until the listener is
        // cleared with null.
        if (myMoveOnTouchListener != null) {
            return myMoveOnTouchListener.onInterceptTouchEvent(this, ev);
        }
        return isDown;
    }

    public void setIsGoDown(boolean isGoDown) {
        this.isDown = isGoDown;
    }

    public void setOnInterceptTouch(OnInterceptTouchListener on) {
        this.myMoveOnTouchListener = on;
    }

    public void setOnInterceptUpTouch(OnInterceptUpTouchListener on) {
        this.myMoveUpOnTouchListener = on;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events intercepted above arrive here, and the listener's return value decides whether
        // they are consumed.
        if (myMoveUpOnTouchListener != null) {
            return myMoveUpOnTouchListener.onInterceptUpTouchEvent(this, event);
        } else {
            return super.onTouchEvent(event);
        }
    }
}
