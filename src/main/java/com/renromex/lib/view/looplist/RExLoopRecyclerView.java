package com.renromex.lib.view.looplist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向整页滑动、首尾相接的 RecyclerView（直播间上下切换）。
 * 滑动停在某页时回调 setOnPageListener 设置的监听；scrollToPrev/scrollToNext 切到上一页/下一页，
 * 在第一页向上、最后一页向下时回到另一端。
 */
public class RExLoopRecyclerView extends RecyclerView {
    private final ViewPagerLayoutManager layoutManager;
    private final RPagerSnapHelper snapHelper = new RPagerSnapHelper();

    public RExLoopRecyclerView(Context context) {
        this(context, null);
    }

    public RExLoopRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new ViewPagerLayoutManager(context, RecyclerView.VERTICAL);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
    }

    public void setOnPageListener(RPagerSnapHelper.OnPageListener listener) {
        snapHelper.setOnPageListener(listener);
    }

    public void scrollToPrev() {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (count == 0) {
            return;
        }
        int current = layoutManager.getCurrentPosition();
        if (current <= 0) {
            scrollToPosition(count - 1);
            snapHelper.selectPosition(count - 1);
        } else {
            ScrollHelper.smoothScrollToPosition(this, layoutManager, current - 1);
        }
    }

    public void scrollToNext() {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (count == 0) {
            return;
        }
        int current = layoutManager.getCurrentPosition();
        if (current >= count - 1) {
            scrollToPosition(0);
            snapHelper.selectPosition(0);
        } else {
            ScrollHelper.smoothScrollToPosition(this, layoutManager, current + 1);
        }
    }
}
