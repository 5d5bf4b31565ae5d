package com.renromex.lib.view.looplist;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 整页滑动的 SnapHelper：滑动停止在某一页时回调 OnPageListener.onPageSelector(原页, 新页)。
 */
public class RPagerSnapHelper extends PagerSnapHelper {
    private OnPageListener onPageListener;
    private RecyclerView recyclerView;
    private int currentPosition = 0;

    public interface OnPageListener {
        void onPageSelector(int fromPosition, int toPosition);
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            View snapView = findSnapView(layoutManager);
            if (snapView == null) {
                return;
            }
            int position = layoutManager.getPosition(snapView);
            if (position != RecyclerView.NO_POSITION) {
                selectPosition(position);
            }
        }
    };

    /**
     * 记录新的当前页并回调监听
     */
    void selectPosition(int position) {
        int from = currentPosition;
        currentPosition = position;
        if (onPageListener != null) {
            onPageListener.onPageSelector(from, position);
        }
    }

    public void setOnPageListener(OnPageListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }
}
