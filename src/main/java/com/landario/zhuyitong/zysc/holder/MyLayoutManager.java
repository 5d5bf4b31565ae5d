/*
 * Linear layout manager whose measured height is fixed at itenHeight dp, converted with
 * UIUtils.dip2px, while the width follows the incoming width spec.
 */
package com.landario.zhuyitong.zysc.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.zhuyitong.util.UIUtils;

public class MyLayoutManager extends LinearLayoutManager {

    private int itenHeight;

    public MyLayoutManager(Context context, int itenHeight) {
        super(context);
        this.itenHeight = itenHeight;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // With no scrapped views, the fixed size is set at once without touching any item.
        if (recycler.getScrapList().size() == 0) {
            setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), UIUtils.dip2px(itenHeight));
            return;
        }

        View view = null;
        try {
            // Position 0 may not exist. The exception is caught, view stays null, and the
            // measuring block below is skipped.
            view = recycler.getViewForPosition(0);
        } catch (IndexOutOfBoundsException e) {
            // no item at position 0
        }

        if (view != null) {
            // The child is measured against the width spec, but the height stored below is still
            // the fixed itenHeight.
            measureChild(view, widthSpec, View.MeasureSpec.makeMeasureSpec(1134, View.MeasureSpec.AT_MOST));
            int width = View.MeasureSpec.getSize(widthSpec);
            view.getMeasuredHeight();
            setMeasuredDimension(width, UIUtils.dip2px(itenHeight));

        }
    }
}
