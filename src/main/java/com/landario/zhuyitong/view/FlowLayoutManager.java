package com.landario.zhuyitong.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局管理器：条目从左到右排，排不下换行；maxLine 大于 0 时只显示前 maxLine 行。
 */
public class FlowLayoutManager extends com.xiaofeng.flowlayoutmanager.FlowLayoutManager {
    private int maxLine;

    public int getMaxLine() {
        return maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (maxLine <= 0) {
            return;
        }
        // 同一行的条目顶部对齐；超过 maxLine 行的条目移除。
        int rows = 0;
        int lastTop = Integer.MIN_VALUE;
        for (int i = 0; i < getChildCount(); ) {
            View child = getChildAt(i);
            int top = getDecoratedTop(child);
            if (top != lastTop) {
                rows++;
                lastTop = top;
            }
            if (rows > maxLine) {
                removeAndRecycleView(child, recycler);
            } else {
                i++;
            }
        }
    }

    /**
     * 一行中的条目
     */
    public static class Row {
        public final List<View> views = new ArrayList<>();
    }
}
