/* Stand-in for MagicIndicator's LinePagerIndicator (not served here): keeps its mode and colours, draws nothing. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private int mode;
    private int[] colors;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) { this.mode = mode; }
    public int getMode() { return mode; }
    public void setColors(int... colors) { this.colors = colors; }
    public int[] getColors() { return colors; }
}
