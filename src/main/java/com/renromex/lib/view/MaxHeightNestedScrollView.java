/*
 * Caps this scrolling container's height at an optional maximum read from the layout attributes or
 * set in code, measuring it at most that tall. When no positive maximum is set, the parent's
 * measurement is passed through unchanged.
 */
package com.renromex.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.renromex.lib.R;

public class MaxHeightNestedScrollView extends NestedScrollView {

    /**
     * Pixel cap; 0 or below means no cap. The one-argument constructor skips initialize, so it
     * stays 0 unless setMaxHeight is called.
     */
    private int mMaxHeight=0;

    public MaxHeightNestedScrollView(Context context) {
        super(context);
    }

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightNestedScrollView);
        // getLayoutDimension falls back to the current value (0) when the attribute is absent. Its
        // match_parent or wrap_content values are negative, so they also disable the cap.
        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightNestedScrollView_maxHeight, mMaxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec;
        if (mMaxHeight > 0) {
            // The parent's own height spec is dropped entirely. With a cap of 300 px, a parent
            // EXACTLY 500 still yields at most 300, and a 100 px child yields about 100.
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        } else {
            heightSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    //动态设置最大高度
    public void setMaxHeight(int maxHeight) {
        // The new value is read on the next measure pass.
        mMaxHeight = maxHeight;
    }
}
