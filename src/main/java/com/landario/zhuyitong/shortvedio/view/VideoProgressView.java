package com.landario.zhuyitong.shortvedio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 视频进度条：视频的缩略图排成一行，在中间固定的一条线下面滚动；线下面的那一帧就是当前时间。
 * 标记（ColorfulProgress）由 VideoProgressController 盖在缩略图上。
 */
public class VideoProgressView extends FrameLayout {
    private final HorizontalScrollView mScrollView;
    private final FrameLayout mContent;
    private final LinearLayout mThumbnailList;
    private final int mThumbnailSize;
    private int mViewWidth;
    private List<Bitmap> mThumbnails = new ArrayList<>();
    private boolean mReverse;
    private OnScrollListener mOnScrollListener;

    interface OnScrollListener {
        /** @param fromUser 用户拖动缩略图行时为 true */
        void onScroll(int scrollX, boolean fromUser);

        void onScrollEnd(int scrollX);
    }

    public VideoProgressView(Context context) {
        this(context, null);
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbnailSize = (int) (48 * getResources().getDisplayMetrics().density);
        mScrollView = new HorizontalScrollView(context) {
            private boolean touching;

            @Override
            public boolean onTouchEvent(android.view.MotionEvent ev) {
                int action = ev.getActionMasked();
                touching = action == android.view.MotionEvent.ACTION_DOWN
                        || action == android.view.MotionEvent.ACTION_MOVE;
                boolean handled = super.onTouchEvent(ev);
                if (!touching && mOnScrollListener != null) {
                    mOnScrollListener.onScrollEnd(getScrollX());
                }
                return handled;
            }

            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(l, touching);
                }
            }
        };
        mScrollView.setHorizontalScrollBarEnabled(false);
        mContent = new FrameLayout(context);
        mThumbnailList = new LinearLayout(context);
        mThumbnailList.setOrientation(LinearLayout.HORIZONTAL);
        mContent.addView(mThumbnailList, new LayoutParams(LayoutParams.WRAP_CONTENT, mThumbnailSize));
        mScrollView.addView(mContent, new HorizontalScrollView.LayoutParams(
                LayoutParams.WRAP_CONTENT, mThumbnailSize));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, mThumbnailSize));
        View cursor = new View(context);
        cursor.setBackgroundColor(Color.WHITE);
        addView(cursor, new LayoutParams((int) (2 * getResources().getDisplayMetrics().density),
                mThumbnailSize, Gravity.CENTER_HORIZONTAL));
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    /** 显示的宽度；两头各空出一半，0 和结尾才能到达中线 */
    public void setViewWidth(int viewWidth) {
        mViewWidth = viewWidth;
        mThumbnailList.setPadding(viewWidth / 2, 0, viewWidth / 2, 0);
    }

    public void setThumbnailData(List<Bitmap> thumbnails) {
        mThumbnails = thumbnails == null ? new ArrayList<>() : new ArrayList<>(thumbnails);
        showThumbnails();
    }

    /** 按相反的顺序显示缩略图（倒放的视频） */
    public void setReverse() {
        mReverse = !mReverse;
        showThumbnails();
    }

    /** 缩略图来之前先让行保持这个宽度（加上两头的空白） */
    void setThumbnailListWidth(int width) {
        mThumbnailList.setMinimumWidth(width + mViewWidth);
    }

    int getThumbnailSize() {
        return mThumbnailSize;
    }

    /** 放标记的图层；和缩略图一起滚动 */
    FrameLayout getContentLayer() {
        return mContent;
    }

    HorizontalScrollView getScrollView() {
        return mScrollView;
    }

    void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    private void showThumbnails() {
        mThumbnailList.removeAllViews();
        List<Bitmap> list = new ArrayList<>(mThumbnails);
        if (mReverse) {
            Collections.reverse(list);
        }
        for (Bitmap bitmap : list) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(bitmap);
            mThumbnailList.addView(image, new LinearLayout.LayoutParams(mThumbnailSize, mThumbnailSize));
        }
    }
}
