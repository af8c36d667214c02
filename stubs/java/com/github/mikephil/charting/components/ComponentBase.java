/* Stand-in for MPAndroidChart's ComponentBase (not served here): the settings axes and legend share, taken and not kept. */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    public void setEnabled(boolean enabled) { }
    public void setYOffset(float offset) { }
    public void setTextColor(int color) { }
    public void setTextSize(float size) { }
}
