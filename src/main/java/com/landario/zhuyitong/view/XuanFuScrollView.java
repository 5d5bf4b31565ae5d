/*
 * A NestedScrollView that stops at toTopPosition: whenever the scroll offset reaches or passes it,
 * the view is scrolled back to exactly that offset and flagged as pinned. A child list reads that
 * flag through isTop to decide who handles a drag. With setDzD(true), the pinned state also keeps
 * down and up events from being intercepted, so taps reach the children.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.landario.zhuyitong.base.newinterface.XunFuChildInterface;
import com.landario.zhuyitong.base.newinterface.XunFuScrollViewInteface;

public class XuanFuScrollView extends NestedScrollView implements XunFuScrollViewInteface {
    private int currentY;
    private boolean isTop;
    private OnScrollListener scrollListener;
    /**
     * Defaults to 0, in which case every scroll offset is clamped back to 0.
     */
    private int toTopPosition;//置顶位置  一般可以设置0，但是有的时候置顶的位置不是0，用查询到的控件的位置减去自己的位置即可。。。
    private boolean isDzD;//是否调用单击事件

    public void setDzD(boolean dzD) {
        isDzD = dzD;
    }

    private XunFuChildInterface xuanFuChild;

    private Context mContext;

    public int getToTopPosition() {
        return toTopPosition;
    }

    public XuanFuScrollView(Context context) {
        this(context, null);
    }

    public XuanFuScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XuanFuScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void setToTopPosition(int toTopPosition) {
        this.toTopPosition = toTopPosition;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Only down and up are checked here; move events always go through the
                // NestedScrollView logic.
                if (isTop && isDzD) {//消费掉下面的点击事件
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isTop && isDzD) {
                    return false;
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        currentY = t;
        // Example: with toTopPosition 300, a scroll to t=320 is reset to 300 and isTop becomes
        // true, while t=250 sets it false. The listener below receives this call's t, not the
        // clamped value.
        if (t >= toTopPosition) {
            scrollTo(0, toTopPosition);
            isTop = true;
        } else {
            isTop = false;
        }
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean isTop() {
        return isTop;
    }

    public boolean getMoveIsTop() {
        // True only when the last recorded offset is at or past toTopPosition and the flag, which
        // setIsTop can overwrite, is still set.
        if (currentY >= toTopPosition) {
            if (isTop) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public interface OnScrollListener {
        /**
         * 滚动监听回调
         *
         * @param l    l
         * @param t    t
         * @param oldl oldl
         * @param oldt oldt
         */
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
