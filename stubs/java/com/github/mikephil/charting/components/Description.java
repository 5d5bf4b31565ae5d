// Stand-in for MPAndroidChart's chart description (com.github.mikephil.charting.components).
package com.github.mikephil.charting.components;

/** The chart's description text; shown only while enabled. */
public class Description {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
