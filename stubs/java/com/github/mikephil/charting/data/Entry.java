// Stand-in for MPAndroidChart's entry (com.github.mikephil.charting.data).
package com.github.mikephil.charting.data;

/** A value with the caller's own object attached. */
public class Entry {
    private final float y;
    private final Object data;

    public Entry(float y, Object data) {
        this.y = y;
        this.data = data;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
