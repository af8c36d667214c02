/* Stand-in for MPAndroidChart's BarEntry (not served here): a bar, plain or stacked (y is the sum of the stack). */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        yVals = null;
    }

    public BarEntry(float x, float[] yVals) {
        super(x, sum(yVals));
        this.yVals = yVals;
    }

    private static float sum(float[] values) {
        float sum = 0f;
        if (values != null) {
            for (float v : values) sum += v;
        }
        return sum;
    }

    public float[] getYVals() { return yVals; }
}
