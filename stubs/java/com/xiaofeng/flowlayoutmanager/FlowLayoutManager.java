// Stand-in for FlowLayoutManager (com.xiaofeng.flowlayoutmanager): lays items out left to right, wrapping into rows.
package com.xiaofeng.flowlayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Places each item after the previous one on the same row and starts a new row when the next item
 * would not fit the width. The rows scroll vertically; the list measures to its content's height.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private Alignment alignment = Alignment.LEFT;
    private int scrollOffset;
    private int contentHeight;

    public FlowLayoutManager setAlignment(Alignment alignment) {
        this.alignment = alignment;
        requestLayout();
        return this;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0) {
            scrollOffset = 0;
            contentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int[] lefts = new int[count];
        int[] tops = new int[count];
        View[] views = new View[count];
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View v = recycler.getViewForPosition(i);
            addView(v);
            measureChildWithMargins(v, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
            int w = getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > available) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            views[i] = v;
            lefts[i] = left + x;
            tops[i] = top + y;
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        contentHeight = y + rowHeight;
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        for (int i = 0; i < count; i++) {
            View v = views[i];
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
            int w = getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin;
            int t = tops[i] - scrollOffset;
            layoutDecoratedWithMargins(v, lefts[i], t, lefts[i] + w, t + h);
        }
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
