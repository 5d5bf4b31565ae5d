package com.renromex.lib.view.looplist;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 每个子项占满一页的 LayoutManager，用于 RExLoopRecyclerView。
 */
class ViewPagerLayoutManager extends LinearLayoutManager {

    ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    /**
     * 当前第一个可见项的位置
     */
    int getCurrentPosition() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == null ? 0 : getPosition(child);
    }

    /**
     * 从当前滑动位置到 position 页的距离(px)
     */
    int getOffsetToPosition(int position) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return 0;
        }
        if (getOrientation() == RecyclerView.VERTICAL) {
            int page = getHeight() - getPaddingTop() - getPaddingBottom();
            return (position - getPosition(child)) * page + getDecoratedTop(child) - getPaddingTop();
        }
        int page = getWidth() - getPaddingLeft() - getPaddingRight();
        return (position - getPosition(child)) * page + getDecoratedLeft(child) - getPaddingLeft();
    }
}
