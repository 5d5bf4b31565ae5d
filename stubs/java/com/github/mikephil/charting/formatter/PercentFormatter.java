// Stand-in for MPAndroidChart's percent formatter (com.github.mikephil.charting.formatter).
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Writes a value as a percentage with one decimal, e.g. 12.5 as "12.5 %". */
public class PercentFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");
}
