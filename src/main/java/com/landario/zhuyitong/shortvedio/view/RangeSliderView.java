package com.landario.zhuyitong.shortvedio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在缩略图行上的时间区间（比如贴纸的）：编辑中（showEdit）填满颜色，编辑完成后（setEditComplete）只画边框。
 */
public class RangeSliderView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mEditing;

    public RangeSliderView(Context context) {
        super(context);
    }

    public RangeSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showEdit() {
        mEditing = true;
        invalidate();
    }

    public void setEditComplete() {
        mEditing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = 2 * getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mEditing ? 0x66FFFFFF : Color.WHITE);
        mPaint.setStyle(mEditing ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawRect(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2, mPaint);
    }
}
