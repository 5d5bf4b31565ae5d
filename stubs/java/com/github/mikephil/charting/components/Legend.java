// Stand-in for MPAndroidChart's legend (com.github.mikephil.charting.components).
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** The list of slice labels beside the chart, each with a colour mark. */
public class Legend {
    public enum LegendVerticalAlignment { CENTER }

    public enum LegendHorizontalAlignment { RIGHT }

    public enum LegendOrientation { VERTICAL }

    public enum LegendForm { CIRCLE }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.CENTER;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.RIGHT;
    private LegendOrientation orientation = LegendOrientation.VERTICAL;
    private LegendForm form = LegendForm.CIRCLE;
    private float xOffset;
    private float yOffset;
    private float textSize = 10f;
    private int textColor = Color.BLACK;
    private boolean enabled = true;

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        verticalAlignment = value;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        horizontalAlignment = value;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(LegendOrientation value) {
        orientation = value;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm value) {
        form = value;
    }

    /** Gap from the chart's edge in dp. */
    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float value) {
        xOffset = value;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float value) {
        yOffset = value;
    }

    /** Text size in dp. */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float value) {
        textSize = value;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int value) {
        textColor = value;
    }

    /** The legend is always drawn beside the pie. */
    public void setDrawInside(boolean value) {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
}
