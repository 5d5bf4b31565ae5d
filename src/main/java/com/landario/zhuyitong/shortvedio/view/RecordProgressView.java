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
 * 录制进度条：已录的各段按最长时长依次排开，最短时长处有标记，最后一段被选中待删时换一种颜色。
 */
public class RecordProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 每段录完的结束时间（毫秒），按录制顺序 */
    private final List<Integer> mClipEnds = new ArrayList<>();
    private int mMaxDuration;
    private int mMinDuration;
    /** 已录的总时长（毫秒），包括正在录的一段 */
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

    /** 到现在为止已录的总时长，毫秒 */
    public void setProgress(int progress) {
        mProgress = progress;
        mLastSelected = false;
        invalidate();
    }

    /** 在当前进度处结束正在录的一段 */
    public void clipComplete() {
        if (mClipEnds.isEmpty() || mClipEnds.get(mClipEnds.size() - 1) < mProgress) {
            mClipEnds.add(mProgress);
        }
        invalidate();
    }

    /** 标记最后一段，下次 deleteLast 删除它 */
    public void selectLast() {
        if (!mClipEnds.isEmpty()) {
            mLastSelected = true;
            invalidate();
        }
    }

    /** 删除最后一段；进度回到前一段的结尾 */
    public void deleteLast() {
        if (!mClipEnds.isEmpty()) {
            mClipEnds.remove(mClipEnds.size() - 1);
        }
        mProgress = mClipEnds.isEmpty() ? 0 : mClipEnds.get(mClipEnds.size() - 1);
        mLastSelected = false;
        invalidate();
    }

    /** 清掉所有分段和进度 */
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
