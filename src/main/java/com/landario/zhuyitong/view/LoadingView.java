/*
 * Paints the text with a horizontal two-colour gradient that switches from colorStart to colorEnd
 * at the fraction percent of the view width. While mAnimating is set, each draw shifts the
 * gradient right by a tenth of the width and schedules another draw 100 ms later, so the colour
 * edge sweeps across the text and wraps around.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.UIUtils;

public class LoadingView extends AppCompatTextView {
    private int mViewWidth = 0;
    private Paint mPaint;
    private int mTranslate = 0;
    private Matrix mGradientMatrix;
    private boolean mAnimating = false;
    private LinearGradient mLinearGradient;
    private float percent = 0.1f; // 设置渐变色位置 占百分比 [0,1]
    private int colorStart = UIUtils.getColor(R.color.text_color_1);
    private int colorEnd = UIUtils.getColor(R.color.text_color_7);

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width is captured only the first time it is non-zero, so later size changes keep the
        // gradient built for the first width.
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            if (mViewWidth > 0) {
                mPaint = getPaint();
                setGradient();
                mGradientMatrix = new Matrix();
            }
        }
    }

    /**
     * Rebuilds the shader at once with the new stops and colours, using whatever width has been
     * captured so far.
     */
    public void setPercentText(float percent, String text, int color_1, int colorEnd) {
        this.percent = percent;
        this.colorStart = color_1;
        this.colorEnd = colorEnd;
        setText(text);
        setGradient();
    }

    private void setGradient() {
        mPaint = getPaint();
        // The stops run in ascending order. With width 200 and percent 0.1, pixels 0–20 use
        // colorStart and pixels 22–200 use colorEnd, with a 2 px blend between them. CLAMP repeats
        // the edge colours once the matrix shifts the gradient.
        mLinearGradient = new LinearGradient(
                0,
                0,
                mViewWidth,
                0,
                new int[]{colorStart, colorStart, colorEnd, colorEnd}, //渐变颜色数组
                new float[]{0, percent, percent + 0.01f, 1}, // 渐变颜色开始位置,转折点位置
                Shader.TileMode.CLAMP); // 绘制范围外的颜色的处理方式
        mPaint.setShader(mLinearGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimating && mGradientMatrix != null) {
            // With width 200 the step is 20, so mTranslate runs 20, 40 … 400 and resets to 0 at
            // 420. That is about 21 frames per sweep at 100 ms each.
            mTranslate += mViewWidth / 10;
            if (mTranslate > 2 * mViewWidth) {
                mTranslate = 0;
            }
            mGradientMatrix.setTranslate(mTranslate, 0);
            mLinearGradient.setLocalMatrix(mGradientMatrix);
            // Re-posting from inside onDraw keeps the loop going for as long as the condition
            // above holds.
            postInvalidateDelayed(100); //延迟100毫秒再次调用onDraw
        }
    }
}
