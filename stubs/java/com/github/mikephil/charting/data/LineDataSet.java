/* Stand-in for MPAndroidChart's LineDataSet (not served here): entries and label; takes the line settings, keeps none. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setLineWidth(float width) { }
    public void setCircleSize(float radius) { }
    public void setCircleColor(int color) { }
    public void setHighLightColor(int color) { }
    public void setDrawFilled(boolean filled) { }
    public void setFillColor(int color) { }
    public void setFillAlpha(int alpha) { }
    public void setDrawCircles(boolean enabled) { }
    public void setCubicIntensity(float intensity) { }
}
