// Stand-in for Silhouette's SleRelativeLayout (com.freddy.silhouette): a RelativeLayout with a state background.
package com.freddy.silhouette.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.freddy.silhouette.R;
import com.freddy.silhouette.widget.SleStyle;

/** RelativeLayout whose background follows the sle_* attributes per state. */
public class SleRelativeLayout extends RelativeLayout {
    private static final int[] INDEX = {
            R.styleable.SleRelativeLayout_sle_shape,
            R.styleable.SleRelativeLayout_sle_cornersRadius,
            R.styleable.SleRelativeLayout_sle_cornersTopLeftRadius,
            R.styleable.SleRelativeLayout_sle_cornersTopRightRadius,
            R.styleable.SleRelativeLayout_sle_cornersBottomRightRadius,
            R.styleable.SleRelativeLayout_sle_cornersBottomLeftRadius,
            R.styleable.SleRelativeLayout_sle_normalBackgroundColor,
            R.styleable.SleRelativeLayout_sle_pressedBackgroundColor,
            R.styleable.SleRelativeLayout_sle_disabledBackgroundColor,
            R.styleable.SleRelativeLayout_sle_selectedBackgroundColor,
            R.styleable.SleRelativeLayout_sle_strokeWidth,
            R.styleable.SleRelativeLayout_sle_dashWidth,
            R.styleable.SleRelativeLayout_sle_dashGap,
            R.styleable.SleRelativeLayout_sle_normalStrokeColor,
            R.styleable.SleRelativeLayout_sle_pressedStrokeColor,
            R.styleable.SleRelativeLayout_sle_disabledStrokeColor,
            R.styleable.SleRelativeLayout_sle_selectedStrokeColor
    };

    public SleRelativeLayout(Context context) {
        this(context, null);
    }

    public SleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SleStyle.read(context, attrs, R.styleable.SleRelativeLayout, INDEX).apply(this);
    }
}
