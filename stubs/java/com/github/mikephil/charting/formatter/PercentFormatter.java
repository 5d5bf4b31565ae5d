// Stand-in for MPAndroidChart's percent formatter (com.github.mikephil.charting.formatter).
package com.github.mikephil.charting.formatter;

/** The formatter a caller hands to PieData; no values are written on the slices, so it holds nothing. */
public class PercentFormatter {
}
