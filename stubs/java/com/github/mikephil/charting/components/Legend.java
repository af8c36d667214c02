/* Stand-in for MPAndroidChart's Legend (not served here): keeps the settings it is given, draws nothing. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition { BELOW_CHART_CENTER, LEFT_OF_CHART }
    public enum LegendForm { LINE }
    public enum LegendVerticalAlignment { BOTTOM }
    public enum LegendHorizontalAlignment { LEFT }
    public enum LegendOrientation { HORIZONTAL }

    private LegendPosition position;
    private LegendForm form;
    private LegendVerticalAlignment verticalAlignment;
    private LegendHorizontalAlignment horizontalAlignment;
    private LegendOrientation orientation;
    private float formSize = 8f, xEntrySpace = 6f;
    private boolean wordWrap, drawInside;

    public void setPosition(LegendPosition position) { this.position = position; }
    public LegendPosition getPosition() { return position; }
    public void setForm(LegendForm form) { this.form = form; }
    public LegendForm getForm() { return form; }
    public void setVerticalAlignment(LegendVerticalAlignment a) { verticalAlignment = a; }
    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }
    public void setHorizontalAlignment(LegendHorizontalAlignment a) { horizontalAlignment = a; }
    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }
    public void setOrientation(LegendOrientation orientation) { this.orientation = orientation; }
    public LegendOrientation getOrientation() { return orientation; }
    public void setFormSize(float size) { formSize = size; }
    public float getFormSize() { return formSize; }
    public void setXEntrySpace(float space) { xEntrySpace = space; }
    public float getXEntrySpace() { return xEntrySpace; }
    public void setWordWrapEnabled(boolean enabled) { wordWrap = enabled; }
    public boolean isWordWrapEnabled() { return wordWrap; }
    public void setDrawInside(boolean drawInside) { this.drawInside = drawInside; }
    public boolean isDrawInsideEnabled() { return drawInside; }
}
