// Stand-in for Silhouette (com.freddy.silhouette): the state background shared by its views.
package com.freddy.silhouette.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Reads the sle_* attributes and builds the view background: a StateListDrawable of one
 * GradientDrawable per state (disabled, selected, pressed, normal), each with the state's fill and
 * stroke colour, the stroke width/dash and the corner radii.
 */
public final class SleStyle {
    public static final int SHAPE_RECTANGLE = 0;
    public static final int SHAPE_OVAL = 1;

    public int shape = SHAPE_RECTANGLE;
    /** top-left, top-right, bottom-right, bottom-left */
    public final float[] corners = new float[4];
    public Integer normalBackgroundColor, pressedBackgroundColor, disabledBackgroundColor, selectedBackgroundColor;
    public int strokeWidth;
    public float dashWidth, dashGap;
    public Integer normalStrokeColor, pressedStrokeColor, disabledStrokeColor, selectedStrokeColor;
    public Integer normalTextColor, pressedTextColor, disabledTextColor, selectedTextColor;
    /** true once an sle_* background or stroke attribute was given (or a setter was called) */
    public boolean hasBackground;

    public static SleStyle read(Context context, AttributeSet attrs, int[] styleable, int[] index) {
        SleStyle s = new SleStyle();
        if (attrs == null) return s;
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        try {
            s.shape = a.getInt(index[0], SHAPE_RECTANGLE);
            float all = a.getDimension(index[1], 0f);
            s.corners[0] = a.getDimension(index[2], all);
            s.corners[1] = a.getDimension(index[3], all);
            s.corners[2] = a.getDimension(index[4], all);
            s.corners[3] = a.getDimension(index[5], all);
            s.normalBackgroundColor = color(a, index[6]);
            s.pressedBackgroundColor = color(a, index[7]);
            s.disabledBackgroundColor = color(a, index[8]);
            s.selectedBackgroundColor = color(a, index[9]);
            s.strokeWidth = a.getDimensionPixelSize(index[10], 0);
            s.dashWidth = a.getDimension(index[11], 0f);
            s.dashGap = a.getDimension(index[12], 0f);
            s.normalStrokeColor = color(a, index[13]);
            s.pressedStrokeColor = color(a, index[14]);
            s.disabledStrokeColor = color(a, index[15]);
            s.selectedStrokeColor = color(a, index[16]);
            if (index.length > 17) {
                s.normalTextColor = color(a, index[17]);
                s.pressedTextColor = color(a, index[18]);
                s.disabledTextColor = color(a, index[19]);
                s.selectedTextColor = color(a, index[20]);
            }
            for (int i = 6; i <= 16; i++) {
                if (a.hasValue(index[i])) s.hasBackground = true;
            }
        } finally {
            a.recycle();
        }
        return s;
    }

    private static Integer color(TypedArray a, int i) {
        return a.hasValue(i) ? a.getColor(i, Color.TRANSPARENT) : null;
    }

    /** Puts the state background on the view when any background or stroke was given. */
    public void apply(View view) {
        if (hasBackground) view.setBackground(build());
    }

    public StateListDrawable build() {
        int normalFill = or(normalBackgroundColor, Color.TRANSPARENT);
        int normalStroke = or(normalStrokeColor, Color.TRANSPARENT);
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{-android.R.attr.state_enabled},
                layer(or(disabledBackgroundColor, normalFill), or(disabledStrokeColor, normalStroke)));
        d.addState(new int[]{android.R.attr.state_selected},
                layer(or(selectedBackgroundColor, normalFill), or(selectedStrokeColor, normalStroke)));
        d.addState(new int[]{android.R.attr.state_pressed},
                layer(or(pressedBackgroundColor, normalFill), or(pressedStrokeColor, normalStroke)));
        d.addState(new int[]{}, layer(normalFill, normalStroke));
        return d;
    }

    private GradientDrawable layer(int fill, int stroke) {
        GradientDrawable g = new GradientDrawable();
        g.setShape(shape == SHAPE_OVAL ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        g.setColor(fill);
        if (strokeWidth > 0) g.setStroke(strokeWidth, stroke, dashWidth, dashGap);
        if (shape != SHAPE_OVAL) {
            g.setCornerRadii(new float[]{corners[0], corners[0], corners[1], corners[1],
                    corners[2], corners[2], corners[3], corners[3]});
        }
        return g;
    }

    /** Text colours per state, or null when no sle_*TextColor was given. */
    public ColorStateList textColors(int fallback) {
        if (normalTextColor == null && pressedTextColor == null && disabledTextColor == null
                && selectedTextColor == null) {
            return null;
        }
        int normal = or(normalTextColor, fallback);
        return new ColorStateList(new int[][]{
                {-android.R.attr.state_enabled},
                {android.R.attr.state_selected},
                {android.R.attr.state_pressed},
                {}
        }, new int[]{
                or(disabledTextColor, normal), or(selectedTextColor, normal),
                or(pressedTextColor, normal), normal
        });
    }

    public void setCornersRadius(float radius, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        corners[0] = topLeft > 0 ? topLeft : radius;
        corners[1] = topRight > 0 ? topRight : radius;
        corners[2] = bottomRight > 0 ? bottomRight : radius;
        corners[3] = bottomLeft > 0 ? bottomLeft : radius;
        hasBackground = true;
    }

    public void setStroke(int width, float dashWidth, float dashGap, int normalColor, int pressedColor,
                          int disabledColor, int selectedColor) {
        this.strokeWidth = width;
        this.dashWidth = dashWidth;
        this.dashGap = dashGap;
        this.normalStrokeColor = normalColor;
        this.pressedStrokeColor = pressedColor;
        this.disabledStrokeColor = disabledColor;
        this.selectedStrokeColor = selectedColor;
        hasBackground = true;
    }

    private static int or(Integer v, int fallback) {
        return v != null ? v : fallback;
    }
}
