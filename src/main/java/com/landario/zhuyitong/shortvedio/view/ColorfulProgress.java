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
 * 标识特效的进度条：缩略图行上的彩色标记，每个特效一段，从特效开始处到停止处。正在进行的标记随进度变长。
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

    /** 在当前时间开始一段这种颜色的标记 */
    public void startMark(int color) {
        mCurrentMark = new MarkInfo();
        mCurrentMark.color = color;
        mCurrentMark.startTimeMs = currentTime();
        mCurrentMark.endTimeMs = mCurrentMark.startTimeMs;
        mMarkList.add(mCurrentMark);
        invalidate();
    }

    /** 在当前时间结束正在进行的标记 */
    public void endMark() {
        if (mCurrentMark != null) {
            mCurrentMark.endTimeMs = Math.max(mCurrentMark.startTimeMs, currentTime());
            mCurrentMark = null;
            invalidate();
        }
    }

    /** 删除最后一段标记并返回它，没有时返回 null */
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
