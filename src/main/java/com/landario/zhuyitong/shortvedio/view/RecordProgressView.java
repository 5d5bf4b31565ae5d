package com.landario.zhuyitong.shortvedio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制进度条: the recorded segments side by side over the maximum duration, a mark at the minimum
 * duration, and the last segment drawn in another colour once it is selected for deletion.
 */
public class RecordProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** End time (ms) of each finished segment, in recording order. */
    private final List<Integer> mClipEnds = new ArrayList<>();
    private int mMaxDuration;
    private int mMinDuration;
    /** Total recorded time (ms), the running segment included. */
    private int mProgress;
    private boolean mLastSelected;

    public RecordProgressView(Context context) {
        super(context);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxDuration(int maxDuration) {
        mMaxDuration = maxDuration;
        invalidate();
    }

    public void setMinDuration(int minDuration) {
        mMinDuration = minDuration;
        invalidate();
    }

    /** Total recorded time so far, in ms. */
    public void setProgress(int progress) {
        mProgress = progress;
        mLastSelected = false;
        invalidate();
    }

    /** Closes the running segment at the current progress. */
    public void clipComplete() {
        if (mClipEnds.isEmpty() || mClipEnds.get(mClipEnds.size() - 1) < mProgress) {
            mClipEnds.add(mProgress);
        }
        invalidate();
    }

    /** Marks the last segment, which the next deleteLast removes. */
    public void selectLast() {
        if (!mClipEnds.isEmpty()) {
            mLastSelected = true;
            invalidate();
        }
    }

    /** Removes the last segment; the progress goes back to the end of the one before. */
    public void deleteLast() {
        if (!mClipEnds.isEmpty()) {
            mClipEnds.remove(mClipEnds.size() - 1);
        }
        mProgress = mClipEnds.isEmpty() ? 0 : mClipEnds.get(mClipEnds.size() - 1);
        mLastSelected = false;
        invalidate();
    }

    /** Drops every segment and the progress. */
    public void clearInit() {
        mClipEnds.clear();
        mProgress = 0;
        mLastSelected = false;
        invalidate();
    }

    public void release() {
        mClipEnds.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (mMaxDuration <= 0 || width <= 0) {
            return;
        }
        mPaint.setColor(Color.parseColor("#33000000"));
        canvas.drawRect(0, 0, width, height, mPaint);
        int lastEnd = mClipEnds.isEmpty() ? 0 : mClipEnds.get(mClipEnds.size() - 1);
        int lastStart = mClipEnds.size() > 1 ? mClipEnds.get(mClipEnds.size() - 2) : 0;
        mPaint.setColor(Color.parseColor("#FF6A00"));
        canvas.drawRect(0, 0, xOf(Math.max(mProgress, lastEnd), width), height, mPaint);
        if (mLastSelected) {
            mPaint.setColor(Color.parseColor("#FF2D2D"));
            canvas.drawRect(xOf(lastStart, width), 0, xOf(lastEnd, width), height, mPaint);
        }
        mPaint.setColor(Color.WHITE);
        for (int end : mClipEnds) {
            float x = xOf(end, width);
            canvas.drawRect(x - 1, 0, x + 1, height, mPaint);
        }
        if (mMinDuration > 0) {
            float x = xOf(mMinDuration, width);
            canvas.drawRect(x - 1, 0, x + 1, height, mPaint);
        }
    }

    private float xOf(int timeMs, int width) {
        return Math.min(width, (float) timeMs * width / mMaxDuration);
    }
}
