/* Stand-in for MPAndroidChart's LineChart (not served here): keeps the data it is given, takes the settings
   without keeping them, draws only the no-data text. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
