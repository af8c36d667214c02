/* Stand-in for MPAndroidChart's ComponentBase (not served here): the settings axes and legend share. */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;
    private float yOffset = 5f, textSize = 10f;
    private int textColor = 0xFF000000;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setYOffset(float offset) { yOffset = offset; }
    public float getYOffset() { return yOffset; }
    public void setTextColor(int color) { textColor = color; }
    public int getTextColor() { return textColor; }
    public void setTextSize(float size) { textSize = size; }
    public float getTextSize() { return textSize; }
}
