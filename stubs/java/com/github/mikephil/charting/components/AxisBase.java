/* Stand-in for MPAndroidChart's AxisBase (not served here): takes the axis settings, keeps only the label formatter. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) { }
    public void setDrawLabels(boolean enabled) { }
    public void setLabelCount(int count, boolean force) { }
    public void setGranularity(float granularity) { }
    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }
    /**
     * Null until a formatter is set; the library supplies a default formatter instead.
     */
    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }
    public void setAxisMaxValue(float max) { }
    public void setAxisMinValue(float min) { }
    public void resetAxisMaximum() { }
    public void resetAxisMinimum() { }
}
