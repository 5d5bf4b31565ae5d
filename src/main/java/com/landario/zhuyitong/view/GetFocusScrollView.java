/*
 * A RecyclerView that stops intercepting touch events while they fall inside a chosen focusView,
 * so that view can handle those gestures itself instead of the list scrolling. The area test
 * compares the event's raw screen coordinates with the view's on-screen bounds. When focusView is
 * null, interception behaves like a plain RecyclerView.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GetFocusScrollView extends RecyclerView {
    public GetFocusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GetFocusScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 指定特定View区域内响应触摸事件
        if (focusView != null && checkArea(focusView, ev)) {
            // Returning false leaves the whole gesture for the child under the finger, so this
            // list does not scroll while the touch is inside focusView.
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * 获得该View的显示区域
     * <p>
     * 查看该触摸区域是否在显示的View区域
     */
    private boolean checkArea(View view, MotionEvent ev) {
        float mRawX = ev.getRawX();
        float mRawY = ev.getRawY();

        boolean isArea = false;

        int location[] = new int[2];

        // Screen coordinates are used so the bounds match getRawX and getRawY, whatever the view's
        // position in the hierarchy.
        view.getLocationOnScreen(location); // 获取相对于屏幕的x和y

        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        // Strict comparisons exclude the edges. Example: a view at (100, 200) of size 50×40
        // contains the points where 100 < x < 150 and 200 < y < 240.
        if (left < mRawX && mRawX < right && top < mRawY && mRawY < bottom) {
            isArea = true;
        }

        return isArea;
    }

    private View focusView;

    public View getFocusView() {
        return focusView;
    }

    public void setFocusView(View focusView) {
        this.focusView = focusView;
    }
}
