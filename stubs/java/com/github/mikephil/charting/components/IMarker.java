/* Stand-in for MPAndroidChart's IMarker (not served here). */
package com.github.mikephil.charting.components;

public interface IMarker {
}
