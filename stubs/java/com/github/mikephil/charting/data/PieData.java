// Stand-in for MPAndroidChart's pie data (com.github.mikephil.charting.data).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

/** A pie's data set. */
public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** No values are written on the slices (see PieDataSet), so these take their calls only. */
    public void setValueFormatter(PercentFormatter formatter) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }

    /** The sum of all slice values. */
    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry e : dataSet.getEntries()) sum += e.getValue();
        return sum;
    }
}
