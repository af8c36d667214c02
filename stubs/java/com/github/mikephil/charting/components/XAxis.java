/* Stand-in for MPAndroidChart's XAxis (not served here): takes its settings and position, keeps none. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition position) { }
}
