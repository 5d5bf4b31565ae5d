// Stand-in for MPAndroidChart's pie slice entry (com.github.mikephil.charting.data).
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** One pie slice: its value, label and the caller's own object (no icon is drawn). */
public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label, Drawable icon, Object data) {
        super(value, data);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
