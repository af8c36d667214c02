/* Stand-in for MPAndroidChart's Description (not served here): the project only ever passes null. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
