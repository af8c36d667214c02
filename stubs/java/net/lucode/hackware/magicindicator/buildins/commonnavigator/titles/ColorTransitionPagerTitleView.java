/* Stand-in for MagicIndicator's ColorTransitionPagerTitleView (not served here): switches colours like
   SimplePagerTitleView (no transition while scrolling). */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
