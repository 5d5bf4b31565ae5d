package com.renromex.lib.view.shortplay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放进度条：进度、缓冲进度、可选的拖动滑块，以及可点击的打点（PointParams）。
 */
public class ShortPointSeekBar extends View {
    private int max = 100;
    private int progress;
    private int secondaryProgress;
    private Drawable thumbDrawable;
    private float thumbRadius;
    private final float barHeight;
    private final List<PointParams> pointList = new ArrayList<>();
    private OnSeekBarChangeListener onSeekBarChangeListener;
    private OnSeekBarPointClickListener onPointClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean tracking;

    public interface OnSeekBarChangeListener {
        void onProgressChanged(ShortPointSeekBar seekBar, int progress, boolean isFromUser);

        void onStartTrackingTouch(ShortPointSeekBar seekBar);

        void onStopTrackingTouch(ShortPointSeekBar seekBar);
    }

    public interface OnSeekBarPointClickListener {
        /**
         * @param view 被点击的进度条
         * @param pos  被点击的打点在 setPointList 列表中的位置
         */
        void onSeekBarPointClick(View view, int pos);
    }

    /**
     * 打点：所在进度和颜色
     */
    public static class PointParams {
        int progress;
        int color;

        public PointParams(int progress, int color) {
            this.progress = progress;
            this.color = color;
        }
    }

    public ShortPointSeekBar(Context context) {
        this(context, null);
    }

    public ShortPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barHeight = 2 * density;
        thumbRadius = density;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    public int getSecondaryProgress() {
        return secondaryProgress;
    }

    public void setSecondaryProgress(int secondaryProgress) {
        this.secondaryProgress = Math.max(0, Math.min(max, secondaryProgress));
        invalidate();
    }

    /**
     * @param thumb  滑块图片，null 时不显示滑块
     * @param radius 滑块半径(px)
     */
    public void setThumbDrawable(Drawable thumb, float radius) {
        thumbDrawable = thumb;
        thumbRadius = radius;
        invalidate();
    }

    public void setPointList(List<PointParams> points) {
        pointList.clear();
        if (points != null) {
            pointList.addAll(points);
        }
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        onSeekBarChangeListener = listener;
    }

    public void setOnPointClickListener(OnSeekBarPointClickListener listener) {
        onPointClickListener = listener;
    }

    private void setProgressInternal(int value, boolean fromUser) {
        int newProgress = Math.max(0, Math.min(max, value));
        if (newProgress == progress) {
            return;
        }
        progress = newProgress;
        invalidate();
        if (onSeekBarChangeListener != null) {
            onSeekBarChangeListener.onProgressChanged(this, progress, fromUser);
        }
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(int value) {
        return left() + trackWidth() * value / max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float top = cy - barHeight / 2;
        float bottom = cy + barHeight / 2;
        float start = left();
        float end = start + trackWidth();

        paint.setColor(0x4DFFFFFF);
        rect.set(start, top, end, bottom);
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, paint);

        paint.setColor(0x80FFFFFF);
        rect.set(start, top, xOf(secondaryProgress), bottom);
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, paint);

        paint.setColor(Color.WHITE);
        rect.set(start, top, xOf(progress), bottom);
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, paint);

        for (PointParams point : pointList) {
            paint.setColor(point.color);
            canvas.drawCircle(xOf(point.progress), cy, barHeight, paint);
        }

        if (thumbDrawable != null) {
            float x = xOf(progress);
            thumbDrawable.setBounds((int) (x - thumbRadius), (int) (cy - thumbRadius),
                    (int) (x + thumbRadius), (int) (cy + thumbRadius));
            thumbDrawable.draw(canvas);
        }
    }

    private int pointAt(float x) {
        float slop = Math.max(thumbRadius, 8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pointList.size(); i++) {
            if (Math.abs(xOf(pointList.get(i).progress) - x) <= slop) {
                return i;
            }
        }
        return -1;
    }

    private int progressAt(float x) {
        return Math.round((x - left()) / trackWidth() * max);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (onPointClickListener != null) {
                    int point = pointAt(event.getX());
                    if (point >= 0) {
                        onPointClickListener.onSeekBarPointClick(this, point);
                        return true;
                    }
                }
                tracking = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStartTrackingTouch(this);
                }
                setProgressInternal(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    setProgressInternal(progressAt(event.getX()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (onSeekBarChangeListener != null) {
                        onSeekBarChangeListener.onStopTrackingTouch(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
