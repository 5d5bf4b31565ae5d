// Stand-in for MPAndroidChart's pie data (com.github.mikephil.charting.data).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

/** A pie's data set and how its values are written on the slices. */
public class PieData {
    private final PieDataSet dataSet;
    private PercentFormatter valueFormatter;
    private float valueTextSize = 13f;
    private int valueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        valueFormatter = formatter;
    }

    /** Value text size in dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /** The sum of all slice values. */
    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry e : dataSet.getEntries()) sum += e.getValue();
        return sum;
    }
}
