/* Stand-in for MPAndroidChart's Legend (not served here): takes the settings it is given, keeps none, draws nothing. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition { BELOW_CHART_CENTER, LEFT_OF_CHART }
    public enum LegendForm { LINE }
    public enum LegendVerticalAlignment { BOTTOM }
    public enum LegendHorizontalAlignment { LEFT }
    public enum LegendOrientation { HORIZONTAL }

    public void setPosition(LegendPosition position) { }
    public void setForm(LegendForm form) { }
    public void setVerticalAlignment(LegendVerticalAlignment a) { }
    public void setHorizontalAlignment(LegendHorizontalAlignment a) { }
    public void setOrientation(LegendOrientation orientation) { }
    public void setFormSize(float size) { }
    public void setXEntrySpace(float space) { }
    public void setWordWrapEnabled(boolean enabled) { }
    public void setDrawInside(boolean drawInside) { }
}
