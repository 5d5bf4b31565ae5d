package com.landario.zhuyitong.view.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 悬浮窗：可在父布局里拖动，松手后滑到较近的左边或右边。没有拖动的单击交给 MagnetViewListener。
 */
public class FloatingMagnetView extends FrameLayout {
    private static final long MOVE_TO_EDGE_MS = 200;

    private MagnetViewListener mMagnetViewListener;
    private final int touchSlop;
    private float downRawX, downRawY;
    private float startX, startY;
    private boolean moved;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        mMagnetViewListener = magnetViewListener;
    }

    /** 告诉监听这个 view 已被移除 */
    protected void onRemove() {
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onRemove(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 整个 view 接收触摸，所以它的子控件（比如播放器）收不到点击。
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                animate().cancel();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!moved && Math.hypot(dx, dy) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    setTranslationX(startX + dx);
                    setTranslationY(clampY(startY + dy));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    moveToEdge();
                } else if (mMagnetViewListener != null) {
                    mMagnetViewListener.onClick(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    moveToEdge();
                }
                break;
        }
        return true;
    }

    /** 把 view 滑到父布局较近的左边或右边 */
    public void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float left = getLeft() + getTranslationX();
        float centre = left + getWidth() / 2f;
        float targetLeft = centre < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        animate().translationX(getTranslationX() + targetLeft - left).setDuration(MOVE_TO_EDGE_MS).start();
    }

    private float clampY(float translationY) {
        if (!(getParent() instanceof ViewGroup)) {
            return translationY;
        }
        ViewGroup parent = (ViewGroup) getParent();
        float top = getTop() + translationY;
        if (top < 0) {
            return -getTop();
        }
        if (top + getHeight() > parent.getHeight()) {
            return parent.getHeight() - getHeight() - getTop();
        }
        return translationY;
    }
}
