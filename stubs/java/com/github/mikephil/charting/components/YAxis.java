/* Stand-in for MPAndroidChart's YAxis (not served here): takes its settings, keeps none. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public void setStartAtZero(boolean startAtZero) { }
}
