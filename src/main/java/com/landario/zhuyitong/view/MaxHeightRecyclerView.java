/*
 * Extends RecyclerView with a height cap, an optional slow auto-scroll, and touch handling for a
 * list nested inside another scrolling parent. A positive mMaxHeight becomes an AT_MOST height
 * spec, as in the scroll view. start() posts a task that scrolls by 2 px every 30 ms while canRun
 * is set. In nested mode a press clears canRun and a release sets it again, and the first move of
 * each gesture calls isIntercept to decide whether the parent may take over.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.LogUtils;

import java.lang.ref.WeakReference;

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Y at the press, compared with the first move's Y to tell which way the finger went.
     */
    private float mLastY = 0;
    /**
     * Set by isIntercept when the finger moves down while the list cannot scroll further up, so
     * the parent should take the gesture.
     */
    private boolean isTopToBottom = false;
    /**
     * Set when the finger moves up while the list cannot scroll further down, or when there is
     * nothing to scroll.
     */
    private boolean isBottomToTop = false;
    private int mMaxHeight;
    private int firstVisibleItemPosition;
    private int lastVisibleItemPosition;
    private static final long TIME_AUTO_POLL = 1 * 30;
    /**
     * True once the first move of the current gesture has been judged; reset on press, release and
     * cancel, so later moves skip isIntercept.
     */
    private boolean isDo = false;
    private AutoPollTask autoPollTask;
    public boolean running;//标志是否正在自动滚动
    private boolean canRun;//标志是否可滚动

    public void start() {
        if (running) {
            return;
        }
        if (autoPollTask == null) {
            autoPollTask = new AutoPollTask(this);
        }
        canRun = true;//启动后可滚动
        running = true;//标志自动滚动开启
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void setCanRun(boolean canRun) {
        this.canRun = canRun;
    }

    static class AutoPollTask implements Runnable {
        /**
         * A weak reference lets the view be collected while a post is still queued; run() then
         * does nothing and the loop ends.
         */
        private final WeakReference<MaxHeightRecyclerView> mReference;

        private AutoPollTask(MaxHeightRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            MaxHeightRecyclerView recyclerView = mReference.get();
            if (recyclerView != null && recyclerView.running) {
                // When canRun is false the loop keeps reposting without scrolling, so clearing it
                // pauses the scroll rather than stopping the loop.
                if (recyclerView.canRun)//在可滚动状态下滚动
                    recyclerView.scrollBy(2, 2);
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }

    /**
     * Treats the list as at its end when visible extent plus offset reaches the full range, e.g.
     * 400 + 600 >= 1000; other layout managers give false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null)
            return false;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange())
                    return true;
            } else {
                if (recyclerView.computeHorizontalScrollExtent() + recyclerView.computeHorizontalScrollOffset()
                        >= recyclerView.computeHorizontalScrollRange())
                    return true;
            }
        }
        return false;
    }

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        mMaxHeight = a.getLayoutDimension(0, mMaxHeight);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    /**
     * When false, dispatchTouchEvent passes every event straight through and never changes canRun.
     */
    private boolean isInsertRecycle = false;//RecyclerView嵌套RecyclerView

    public boolean isInsertRecycle() {
        return isInsertRecycle;
    }

    public void setInsertRecycle(boolean insertRecycle) {
        isInsertRecycle = insertRecycle;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (!isInsertRecycle) {//不是嵌套列表
            return super.dispatchTouchEvent(motionEvent);
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                canRun = false;//手指按下时不可滚动
                isDo = false;
                mLastY = motionEvent.getY();//记录按下的位置
                // Keeps ancestors from stealing the gesture until the first move has been judged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                canRun = true;//手指松开时可滚动
                isDo = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = motionEvent.getY();
                if (!isDo) {
                    isIntercept(y);//判断是否到顶或底部
                    // At an edge in the finger's direction, the parent is allowed to intercept,
                    // and returning false keeps this move from reaching the list.
                    if (isBottomToTop || isTopToBottom) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        mLastY = y;// 记录当前位置
                        isDo = true;
                        return false;
                    } else {
                        // Otherwise the list keeps the whole gesture, because isDo stops later
                        // moves from being judged again.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        mLastY = y;// 记录当前位置
                        isDo = true;
                    }
                    break;
                } else {
                    break;
                }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    private void isIntercept(float nowY) {
        isTopToBottom = false;
        isBottomToTop = false;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Uses the first fully visible item, so a partly clipped item 0 does not count as
            // being at the top; -1 means none is fully visible.
            firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
            firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
        }

        //列表当前可见的item数
        int visibleItemCount = layoutManager.getChildCount();
        //列表item总数
        int totalItemCount = layoutManager.getItemCount();
        LogUtils.d("nestScrolling", "onScrollStateChanged，visibleItemCount=" + visibleItemCount + ",totalItemCount=" + totalItemCount);
        Adapter adapter = getAdapter();
        if (adapter != null && adapter instanceof BaseQuickAdapter) {

            // With an adapter that has no data, both flags are set, so any first move hands the
            // gesture to the parent.
            if (((BaseQuickAdapter) adapter).getData().size() == 0) {
                //列表还没数据
                isTopToBottom = true;
                isBottomToTop = true;
                return;
            }
        }
        if (visibleItemCount > 0) {
            // Example with 5 items: last visible position 4 means the end is on screen; if
            // position 0 is also fully visible, the whole list fits.
            if (lastVisibleItemPosition == (totalItemCount - 1)) {
                if (firstVisibleItemPosition == 0) {
                    isTopToBottom = true;
                    isBottomToTop = true;
                } else {
                    isTopToBottom = false;
                    isBottomToTop = false;
                }
                LogUtils.d("nestScrolling, 触底了" + "nowY=" + nowY + ",mLastY=" + mLastY);
                // nowY < mLastY means the finger moved up; if the list also cannot scroll further
                // down, the parent gets the gesture, and when the whole list fits both flags end
                // up true.
                if (!canScrollVertically(1) && nowY < mLastY) {// 向上滑动(上拉)，整个View触底
                    LogUtils.d("nestScrolling, 不能向上滑动");
                    isBottomToTop = true;
                } else { //向下滑动
                    LogUtils.d("nestScrolling, 向下滑动");
                    isBottomToTop = false;
                    isTopToBottom = false;
                    if (!canScrollVertically(-1) && nowY > mLastY) {// 向下滑动(下拉) 整个View顶部
                        LogUtils.d("nestScrolling, 不能向下滑动");
                        isTopToBottom = true;
                    }
                }
            } else {
                // Only when item 0 is fully visible can a downward move go to the parent;
                // otherwise both flags stay false and the list scrolls itself.
                if (firstVisibleItemPosition == 0) {
                    LogUtils.d("nestScrolling, 触顶了");
                    if (!canScrollVertically(-1) && nowY > mLastY) {// 向下滑动(下拉) 整个View顶部
                        LogUtils.d("nestScrolling, 不能向下滑动");
                        isTopToBottom = true;
                    } else {
                        LogUtils.d("nestScrolling, 向上滑动");
                        isTopToBottom = false;
                        isBottomToTop = false;
                        if (!canScrollVertically(1) && nowY < mLastY) {// 向上滑动(上拉)，整个View触底
                            LogUtils.d("nestScrolling, 不能向上滑动");
                            isBottomToTop = true;
                        }
                    }
                }

            }
        }
    }
}
