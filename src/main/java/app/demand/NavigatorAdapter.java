/*
 * Builds the tab strip for HomeFragment from its tabTitles array: each title is a text view that
 * shifts from gray to the green button color when selected, and a click on it goes to a
 * TabClickListener carrying its index. A single line indicator uses the same green, and every tab
 * gets the same width weight.
 */
package app.demand;

import android.content.Context;
import android.graphics.Color;

import com.solarqt.qtenergyapp.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

final class NavigatorAdapter extends CommonNavigatorAdapter {
    final HomeFragment owner;

    @Override
    public final int getCount() {
        // A null array yields zero tabs instead of a NullPointerException.
        if (owner.tabTitles == null) {
            return 0;
        }
        return owner.tabTitles.length;
    }

    @Override
    public final IPagerTitleView getTitleView(Context context, int i) {
        SimplePagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(context);
        pagerTitleView.setText(owner.tabTitles[i]);
        pagerTitleView.setTextSize(16F);
        pagerTitleView.setNormalColor(Color.GRAY);
        pagerTitleView.setSelectedColor(owner.getResources().getColor(R.color.green_button));
        // One listener per tab, fixed to index i, so the click handler knows which tab was
        // pressed.
        pagerTitleView.setOnClickListener(new TabClickListener(this, i));
        return pagerTitleView;
    }

    @Override
    public final IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
        lineIndicator.setMode(0);
        lineIndicator.setColors(owner.getResources().getColor(R.color.green_button));
        return lineIndicator;
    }

    @Override
    public final float getTitleWeight(Context context, int i) {
        // Weight 1 for every index, so no tab is given a larger share than another.
        return 1.0F;
    }

    NavigatorAdapter(HomeFragment hostFragment) {
        super();
        owner = hostFragment;
    }
}
