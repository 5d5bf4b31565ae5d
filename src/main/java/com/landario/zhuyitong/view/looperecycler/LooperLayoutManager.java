package com.landario.zhuyitong.view.looperecycler;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 循环列表：像 LinearLayoutManager 一样把条目排成一行（或一列）；开启循环后，滚过最后一项接着是第一项
 * （往回滚过第一项接着是最后一项），自动滚动的列表就不会到头。
 */
public class LooperLayoutManager extends RecyclerView.LayoutManager {
    private final int orientation;
    private boolean looperEnable = true;

    /**
     * @param orientation   RecyclerView.HORIZONTAL 或 RecyclerView.VERTICAL
     * @param reverseLayout 不支持；条目总是从开头排起
     */
    public LooperLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public boolean isLooperEnable() {
        return looperEnable;
    }

    public void setLooperEnable(boolean looperEnable) {
        this.looperEnable = looperEnable;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() <= 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        int offset = 0;
        for (int position = 0; position < getItemCount() && offset <= space(); position++) {
            View child = addAndMeasure(recycler, position, -1);
            layout(child, offset);
            offset += size(child);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = fill(dx, recycler);
        offsetChildrenHorizontal(-consumed);
        recycleOut(recycler);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = fill(dy, recycler);
        offsetChildrenVertical(-consumed);
        recycleOut(recycler);
        return consumed;
    }

    /** 加上滚动 delta 后进入的条目；返回列表能移动的距离 */
    private int fill(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        if (delta > 0) {
            while (true) {
                View last = getChildAt(getChildCount() - 1);
                if (end(last) - delta >= space()) {
                    return delta;
                }
                int next = getPosition(last) + 1;
                if (next >= getItemCount()) {
                    if (!looperEnable) {
                        return Math.max(0, end(last) - space());
                    }
                    next = 0;
                }
                if (isAttached(next)) {
                    return Math.max(0, end(last) - space());
                }
                View child = addAndMeasure(recycler, next, -1);
                layout(child, end(last));
            }
        } else {
            while (true) {
                View first = getChildAt(0);
                if (start(first) - delta <= 0) {
                    return delta;
                }
                int previous = getPosition(first) - 1;
                if (previous < 0) {
                    if (!looperEnable) {
                        return Math.min(0, start(first));
                    }
                    previous = getItemCount() - 1;
                }
                if (isAttached(previous)) {
                    return Math.min(0, start(first));
                }
                View child = addAndMeasure(recycler, previous, 0);
                layout(child, start(first) - size(child));
            }
        }
    }

    /** 回收已离开可见区域的子控件 */
    private void recycleOut(RecyclerView.Recycler recycler) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (end(child) < 0 || start(child) > space()) {
                removeAndRecycleView(child, recycler);
            }
        }
    }

    private boolean isAttached(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getPosition(getChildAt(i)) == position) {
                return true;
            }
        }
        return false;
    }

    private View addAndMeasure(RecyclerView.Recycler recycler, int position, int index) {
        View child = recycler.getViewForPosition(position);
        addView(child, index);
        measureChildWithMargins(child, 0, 0);
        return child;
    }

    private void layout(View child, int startOffset) {
        int width = getDecoratedMeasuredWidth(child);
        int height = getDecoratedMeasuredHeight(child);
        if (orientation == RecyclerView.HORIZONTAL) {
            int top = getPaddingTop();
            layoutDecoratedWithMargins(child, getPaddingLeft() + startOffset, top,
                    getPaddingLeft() + startOffset + width, top + height);
        } else {
            int left = getPaddingLeft();
            layoutDecoratedWithMargins(child, left, getPaddingTop() + startOffset,
                    left + width, getPaddingTop() + startOffset + height);
        }
    }

    /** 滚动方向上 padding 以内的空间 */
    private int space() {
        return orientation == RecyclerView.HORIZONTAL
                ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int start(View child) {
        return orientation == RecyclerView.HORIZONTAL
                ? getDecoratedLeft(child) - getPaddingLeft()
                : getDecoratedTop(child) - getPaddingTop();
    }

    private int end(View child) {
        return orientation == RecyclerView.HORIZONTAL
                ? getDecoratedRight(child) - getPaddingLeft()
                : getDecoratedBottom(child) - getPaddingTop();
    }

    private int size(View child) {
        return orientation == RecyclerView.HORIZONTAL
                ? getDecoratedMeasuredWidth(child)
                : getDecoratedMeasuredHeight(child);
    }
}
