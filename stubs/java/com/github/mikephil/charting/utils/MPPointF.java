/* Stand-in for MPAndroidChart's MPPointF (not served here): takes a point of two floats, keeps neither. */
package com.github.mikephil.charting.utils;

public class MPPointF {

    public MPPointF(float x, float y) {
    }
}
