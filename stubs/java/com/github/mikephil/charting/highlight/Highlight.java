/* Stand-in for MPAndroidChart's Highlight (not served here): which stack part is selected (none is ever made here). */
package com.github.mikephil.charting.highlight;

public class Highlight {

    /**
     * Always 0; in the library this is -1 when no stack part is selected.
     */
    public int getStackIndex() { return 0; }
}
