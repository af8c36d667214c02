/* Stand-in for MagicIndicator's LinePagerIndicator (not served here): takes its mode and colours, keeps neither, draws nothing. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) { }
    public void setColors(int... colors) { }
}
