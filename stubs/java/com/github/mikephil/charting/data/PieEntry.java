// Stand-in for MPAndroidChart's pie slice entry (com.github.mikephil.charting.data).
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** One pie slice: its value, label, optional icon and the caller's own object. */
public class PieEntry extends Entry {
    private final String label;
    private final Drawable icon;

    public PieEntry(float value, String label, Drawable icon, Object data) {
        super(value, data);
        this.label = label;
        this.icon = icon;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
