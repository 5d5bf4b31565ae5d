/*
 * A ListView that shares a vertical drag with an enclosing XunFuScrollViewInteface by calling
 * requestDisallowInterceptTouchEvent on it. Down and up events always keep the gesture in the
 * list. During a move, the list hands the gesture to the outer view while that view is not yet
 * pinned, or when the list is already scrolled to its top. The outer view is looked up lazily,
 * because a view being constructed usually has no parent yet.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

import com.landario.zhuyitong.base.newinterface.XunFuChildInterface;
import com.landario.zhuyitong.base.newinterface.XunFuScrollViewInteface;

public class XuanFuListView extends ListView implements XunFuChildInterface {
    /**
     * Y of the ACTION_DOWN. It is not updated on moves, so each move's delta is measured from the
     * start of the gesture.
     */
    private float oldY;
    private ViewParent xuanFuScrollView;

    public XuanFuListView(Context context) {
        super(context);
        xuanFuScrollView = getXuanFuScrollView(getParent());
    }

    public XuanFuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        xuanFuScrollView = getXuanFuScrollView(getParent());
    }

    public XuanFuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        xuanFuScrollView = getXuanFuScrollView(getParent());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                interceptTrue();
                oldY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float newY = ev.getY();
                // Example: down at y=200 and a move to y=203 give deltaY 3, which matches neither
                // branch below, so the previous intercept setting stays.
                float deltaY = newY - oldY;
                if (xuanFuScrollView == null) {
                    xuanFuScrollView = getXuanFuScrollView(getParent());
                }
                if (xuanFuScrollView != null) {
                    if (xuanFuScrollView instanceof XunFuScrollViewInteface) {
                        XunFuScrollViewInteface interfaceD = (XunFuScrollViewInteface) xuanFuScrollView;
                        // Finger moving up: the list keeps the gesture only once the outer view
                        // reports it is pinned. Before that, the outer view may intercept and
                        // scroll itself up to the pin point.
                        if (deltaY < 0) {//上滑
                            if (interfaceD.isTop()) {
                                interceptTrue();
                            } else {
                                interceptFalse();
                            }
                        } else if (deltaY > 5) {//下滑
                            // Finger moving down: the list keeps the gesture unless row 0 is shown
                            // with its top at 0, meaning it cannot scroll further back. In that
                            // case the outer view may take over.
                            interceptTrue();
                            if (getFirstVisiblePosition() == 0) {
                                View firstVisibleItem = getChildAt(0);
                                if (firstVisibleItem != null && firstVisibleItem.getTop() == 0) {
                                    interceptFalse();
                                }
                            }
                            if (getFirstVisiblePosition() > 0) {
                                interceptTrue();
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                interceptTrue();
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Starts from parent.getParent(), so the immediate parent is never checked. It recurses upward
     * to the first ancestor implementing XunFuScrollViewInteface and returns null past the root.
     */
    private ViewParent getXuanFuScrollView(ViewParent parent) {
        if (parent != null) {
            parent = parent.getParent();
            if (parent instanceof XunFuScrollViewInteface) {
                return parent;
            } else {
                return getXuanFuScrollView(parent);
            }
        }
        return null;
    }

    @Override
    public void interceptTrue() {
        // With nothing cached, the ancestor is searched again but not stored. If none is found,
        // the call does nothing.
        if (xuanFuScrollView == null) {
            ViewParent parent = getXuanFuScrollView(getParent());
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        } else {
            xuanFuScrollView.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void interceptFalse() {
        if (xuanFuScrollView == null) {
            ViewParent parent = getXuanFuScrollView(getParent());
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        } else {
            xuanFuScrollView.requestDisallowInterceptTouchEvent(false);
        }
    }
}
