package com.landario.zhuyitong.view.looperecycler;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 循环列表: lays the items out in one row (or column) like a LinearLayoutManager; with looper
 * enabled, scrolling past the last item goes on with the first one again (and back past the
 * first with the last), so an auto-scrolling list never ends.
 */
public class LooperLayoutManager extends RecyclerView.LayoutManager {
    private final int orientation;
    private boolean looperEnable = true;

    /**
     * @param orientation   RecyclerView.HORIZONTAL or RecyclerView.VERTICAL
     * @param reverseLayout not supported; items always run from the start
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

    /** Adds the items that scrolling by delta brings in; returns how far the list may move. */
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

    /** Recycles the children that have left the visible area. */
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

    /** The room along the scrolling direction, inside the padding. */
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
