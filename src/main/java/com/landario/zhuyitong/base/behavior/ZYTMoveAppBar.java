/*
 * A LinearLayout that tracks its own height as headHeight, can insert a status-bar-height spacer
 * as its first child, and forwards move queries to an OnStartMoveListenter when one is set. The
 * spacer and the isFull and isMove flags come only from XML attributes in the two-argument
 * constructor.
 */
package com.landario.zhuyitong.base.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.newinterface.OnStartMoveListenter;
import com.landario.zhuyitong.util.StatusBarSelfUtil;
import com.landario.zhuyitong.util.UIUtils;

public class ZYTMoveAppBar extends LinearLayout {
    /**
     * Default until the first size change replaces it with the measured height.
     */
    private int headHeight = UIUtils.dip2px(75);
    private boolean isMove;
    private View stateView;
    private boolean isFull;
    private OnStartMoveListenter startMoveListenter;
    private int startMoveDy;

    /**
     * Refreshes the cached value from the listener on each call; with no listener it returns the
     * last cached value, 0 initially.
     */
    public int getStartMoveDy() {
        if (startMoveListenter != null) {
            startMoveDy = startMoveListenter.getStartMoveDy();
        }
        return startMoveDy;
    }

    public void setStartMoveListenter(OnStartMoveListenter startMoveListenter) {
        this.startMoveListenter = startMoveListenter;
    }

    public ZYTMoveAppBar(Context context) {
        super(context);
    }

    public ZYTMoveAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index into the MoveAppBar styleable array, so these depend on the
        // order of its declared attributes; both default to false.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MoveAppBar);
        isFull = ta.getBoolean(1, false);
        isMove = ta.getBoolean(2, false);
        ta.recycle();
        if (isFull) {
            // placeholder view with the status bar height at the top
            stateView = new View(context);
            stateView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getTopInsetHeight(context)));
            // Inserted at index 0 during construction, before inflated children are attached, so
            // it stays the first child.
            addView(stateView, 0);
        }
    }

    private int getTopInsetHeight(Context context) {
        if (context instanceof BaseNoScrollActivity) {
            final int topInsetHeight = UIUtils.getStatusHeight((BaseNoScrollActivity) context);
            if (topInsetHeight > 0) return topInsetHeight;
        }
        final int statusBarHeight = StatusBarSelfUtil.getStatusBarHeight(context);
        // Prefers the activity's own inset when positive, then the status bar utility, and finally
        // 25dp when both give 0 or less.
        return statusBarHeight <= 0 ? UIUtils.dip2px(25) : statusBarHeight;
    }


    public boolean isMove() {
        return isMove;
    }

    public void setMove(boolean move) {
        isMove = move;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            headHeight = getMeasuredHeight();
        }
    }

    public int getHeadHeight() {
        return headHeight;
    }

    public void stopStartMove() {
        if (startMoveListenter != null)
            startMoveListenter.stopStartMove();
    }

    public boolean isStopMove() {
        if (startMoveListenter != null)
            return startMoveListenter.isStopMove();
        return false;
    }

}
