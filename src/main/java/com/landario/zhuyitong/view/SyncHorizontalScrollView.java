/*
 * Toggles two arrow images beside a horizontal scroller so they show which directions still have
 * hidden content. setSomeParam must run before showAndHideArrow or any scroll, because both
 * dereference the stored activity first; it also caches the screen width once. showAndHideArrow
 * measures this view itself to set an initial state, while onScrollChanged compares the stored
 * content view's width on every scroll.
 */
package com.landario.zhuyitong.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 同步的横向滚动控件
 *
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
    private ImageView leftImage, rightImage;
    /**
     * Screen width in pixels, captured once by setSomeParam; it stays 0 until then.
     */
    private int windowWitdh = 0;
    private View view;
    private Activity mContext;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSomeParam(View view, ImageView leftImage, ImageView rightImage, Activity context) {
        this.mContext = context;
        this.view = view;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        windowWitdh = dm.widthPixels;
    }

    public void showAndHideArrow() {
        if (mContext.isFinishing() || view == null) {
            return;
        }
        // Passing 0 for both specs means UNSPECIFIED with no size limit, so the measured width is
        // the full desired width and not the on-screen width.
        measure(0, 0);
        int w = this.getMeasuredWidth();
        if (windowWitdh >= w) {
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
        } else if (this.getScrollX() == 0) {
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.VISIBLE);
        } else if (this.getScrollX() == w - windowWitdh) {
            leftImage.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.GONE);
        } else {
            leftImage.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mContext.isFinishing() || view == null || rightImage == null || leftImage == null) {
            return;
        }
        // Content no wider than the screen cannot scroll, so both arrows hide. With a 1080 screen
        // and 1500 content, l=0 shows only the right arrow, l=420 only the left, and anything
        // between shows both.
        if (view.getWidth() <= windowWitdh) {
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
        } else if (l == 0) {
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.VISIBLE);
        } else if (view.getWidth() - l == windowWitdh) {
            leftImage.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.GONE);
        } else {
            leftImage.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.VISIBLE);
        }
    }
}
