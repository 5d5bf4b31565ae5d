// Stand-in for Silhouette's SleTextButton (com.freddy.silhouette): a text view with a state background.
package com.freddy.silhouette.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.freddy.silhouette.R;
import com.freddy.silhouette.widget.SleStyle;

/** Text button whose background and text colour follow the sle_* attributes per state. */
public class SleTextButton extends AppCompatTextView {
    private static final int[] INDEX = {
            R.styleable.SleTextButton_sle_shape,
            R.styleable.SleTextButton_sle_cornersRadius,
            R.styleable.SleTextButton_sle_cornersTopLeftRadius,
            R.styleable.SleTextButton_sle_cornersTopRightRadius,
            R.styleable.SleTextButton_sle_cornersBottomRightRadius,
            R.styleable.SleTextButton_sle_cornersBottomLeftRadius,
            R.styleable.SleTextButton_sle_normalBackgroundColor,
            R.styleable.SleTextButton_sle_pressedBackgroundColor,
            R.styleable.SleTextButton_sle_disabledBackgroundColor,
            R.styleable.SleTextButton_sle_selectedBackgroundColor,
            R.styleable.SleTextButton_sle_strokeWidth,
            R.styleable.SleTextButton_sle_dashWidth,
            R.styleable.SleTextButton_sle_dashGap,
            R.styleable.SleTextButton_sle_normalStrokeColor,
            R.styleable.SleTextButton_sle_pressedStrokeColor,
            R.styleable.SleTextButton_sle_disabledStrokeColor,
            R.styleable.SleTextButton_sle_selectedStrokeColor,
            R.styleable.SleTextButton_sle_normalTextColor,
            R.styleable.SleTextButton_sle_pressedTextColor,
            R.styleable.SleTextButton_sle_disabledTextColor,
            R.styleable.SleTextButton_sle_selectedTextColor
    };
    private final SleStyle style;

    public SleTextButton(Context context) {
        this(context, null);
    }

    public SleTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SleTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        style = SleStyle.read(context, attrs, R.styleable.SleTextButton, INDEX);
        style.apply(this);
        ColorStateList colors = style.textColors(getCurrentTextColor());
        if (colors != null) setTextColor(colors);
    }

    /** Corner radii; a corner given as 0 takes [radius]. */
    public void setCornersRadius(float radius, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        style.setCornersRadius(radius, topLeft, topRight, bottomRight, bottomLeft);
        setBackground(style.build());
    }

    /** Stroke width, dash and the stroke colour of each state (normal, pressed, disabled, selected). */
    public void setStroke(int width, float dashWidth, float dashGap, int normalColor, int pressedColor,
                          int disabledColor, int selectedColor) {
        style.setStroke(width, dashWidth, dashGap, normalColor, pressedColor, disabledColor, selectedColor);
        setBackground(style.build());
    }
}
