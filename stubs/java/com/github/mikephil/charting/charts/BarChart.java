/* Stand-in for MPAndroidChart's BarChart (not served here): keeps the data it is given, takes the settings
   without keeping them, draws only the no-data text. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends Chart<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
