/* Stand-in for MPAndroidChart's YAxis (not served here): keeps its settings; start-at-zero fixes the minimum at 0. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinValue(0f);
        } else {
            resetAxisMinimum();
        }
    }
}
