package com.landario.zhuyitong.shortvedio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 标识特效的进度条: coloured marks over the thumbnail row, one for each effect, from where the
 * effect started to where it stopped. The running mark grows with the progress.
 */
public class ColorfulProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<MarkInfo> mMarkList = new ArrayList<>();
    private MarkInfo mCurrentMark;
    private VideoProgressController mController;

    public static class MarkInfo {
        public int color;
        public long startTimeMs;
        public long endTimeMs;

        public int getColor() {
            return color;
        }

        public long getStartTimeMs() {
            return startTimeMs;
        }

        public long getEndTimeMs() {
            return endTimeMs;
        }
    }

    public ColorfulProgress(Context context) {
        super(context);
    }

    public ColorfulProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidthHeight(int width, int height) {
        setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    public int getMarkListSize() {
        return mMarkList.size();
    }

    /** Starts a mark of this colour at the current time. */
    public void startMark(int color) {
        mCurrentMark = new MarkInfo();
        mCurrentMark.color = color;
        mCurrentMark.startTimeMs = currentTime();
        mCurrentMark.endTimeMs = mCurrentMark.startTimeMs;
        mMarkList.add(mCurrentMark);
        invalidate();
    }

    /** Ends the running mark at the current time. */
    public void endMark() {
        if (mCurrentMark != null) {
            mCurrentMark.endTimeMs = Math.max(mCurrentMark.startTimeMs, currentTime());
            mCurrentMark = null;
            invalidate();
        }
    }

    /** Removes the last mark and returns it, or null when there is none. */
    public MarkInfo deleteLastMark() {
        if (mMarkList.isEmpty()) {
            return null;
        }
        MarkInfo mark = mMarkList.remove(mMarkList.size() - 1);
        if (mark == mCurrentMark) {
            mCurrentMark = null;
        }
        invalidate();
        return mark;
    }

    void setVideoProgressController(VideoProgressController controller) {
        mController = controller;
    }

    void onProgress(long currentTimeMs) {
        if (mCurrentMark != null && currentTimeMs >= mCurrentMark.startTimeMs) {
            mCurrentMark.endTimeMs = currentTimeMs;
            invalidate();
        }
    }

    private long currentTime() {
        return mController == null ? 0 : mController.getCurrentTimeMs();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mController == null) {
            return;
        }
        for (MarkInfo mark : mMarkList) {
            mPaint.setColor(mark.color);
            canvas.drawRect(mController.positionOf(mark.startTimeMs), 0,
                    mController.positionOf(mark.endTimeMs), getHeight(), mPaint);
        }
    }
}
