/* Stand-in for MPAndroidChart's AxisBase (not served here): keeps the axis settings it is given. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true, drawLabels = true, forceLabels, axisMaxCustom, axisMinCustom;
    private int labelCount = 6;
    private float granularity = 1f, axisMaximum, axisMinimum;
    private IAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }
    public int getLabelCount() { return labelCount; }
    public boolean isForceLabelsEnabled() { return forceLabels; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public float getGranularity() { return granularity; }
    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }
    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }
    public void setAxisMaxValue(float max) { axisMaximum = max; axisMaxCustom = true; }
    public void setAxisMinValue(float min) { axisMinimum = min; axisMinCustom = true; }
    public void resetAxisMaximum() { axisMaxCustom = false; }
    public void resetAxisMinimum() { axisMinCustom = false; }
    public boolean isAxisMaxCustom() { return axisMaxCustom; }
    public boolean isAxisMinCustom() { return axisMinCustom; }
    public float getAxisMaximum() { return axisMaximum; }
    public float getAxisMinimum() { return axisMinimum; }
}
