// Stand-in for Silhouette's SleLinearLayout (com.freddy.silhouette): a LinearLayout with a state background.
package com.freddy.silhouette.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.freddy.silhouette.R;
import com.freddy.silhouette.widget.SleStyle;

/** LinearLayout whose background follows the sle_* attributes per state. */
public class SleLinearLayout extends LinearLayout {
    private static final int[] INDEX = {
            R.styleable.SleLinearLayout_sle_shape,
            R.styleable.SleLinearLayout_sle_cornersRadius,
            R.styleable.SleLinearLayout_sle_cornersTopLeftRadius,
            R.styleable.SleLinearLayout_sle_cornersTopRightRadius,
            R.styleable.SleLinearLayout_sle_cornersBottomRightRadius,
            R.styleable.SleLinearLayout_sle_cornersBottomLeftRadius,
            R.styleable.SleLinearLayout_sle_normalBackgroundColor,
            R.styleable.SleLinearLayout_sle_pressedBackgroundColor,
            R.styleable.SleLinearLayout_sle_disabledBackgroundColor,
            R.styleable.SleLinearLayout_sle_selectedBackgroundColor,
            R.styleable.SleLinearLayout_sle_strokeWidth,
            R.styleable.SleLinearLayout_sle_dashWidth,
            R.styleable.SleLinearLayout_sle_dashGap,
            R.styleable.SleLinearLayout_sle_normalStrokeColor,
            R.styleable.SleLinearLayout_sle_pressedStrokeColor,
            R.styleable.SleLinearLayout_sle_disabledStrokeColor,
            R.styleable.SleLinearLayout_sle_selectedStrokeColor
    };

    public SleLinearLayout(Context context) {
        this(context, null);
    }

    public SleLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SleStyle.read(context, attrs, R.styleable.SleLinearLayout, INDEX).apply(this);
    }
}
