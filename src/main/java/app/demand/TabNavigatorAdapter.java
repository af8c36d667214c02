/*
 * Builds the tab titles and the line indicator shown above PlantFragment's pager, with one title
 * for each entry of its titleList.
 */
package app.demand;

import android.content.Context;
import android.graphics.Color;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

final class TabNavigatorAdapter extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {
    final PlantFragment fragment;

    TabNavigatorAdapter(PlantFragment plantFragment) {
        fragment = plantFragment;
    }

    @Override
    public final int getCount() {
        return (fragment.titleList == null ? 0 : fragment.titleList.size());
    }

    @Override
    public final net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, int index) {
        // Each title fades between translucent white when unselected and solid white when
        // selected. Its click listener is built with this adapter and the tab's index.
        ColorTransitionPagerTitleView tab = new ColorTransitionPagerTitleView(context);
        tab.setText(fragment.titleList.get(index));
        tab.setTextSize(15);
        tab.setNormalColor(Color.parseColor("#88ffffff"));
        tab.setSelectedColor(Color.WHITE);
        tab.setOnClickListener(new PlantTabClickListener(this, index));
        return tab;
    }

    @Override
    public final net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // 设置类型
        indicator.setMode(1);
        indicator.setColors(Color.parseColor("#ffffff"));
        return indicator;
    }

    @Override
    public final float getTitleWeight(Context context, int index) {
        // Relative widths for the three tabs under the adjust mode set in PlantFragment. The
        // weights 1.2, 2.5 and 2.0 sum to 5.7, so the first tab gets about 21 percent of the
        // width, the second about 44 and the third about 35. Any index other than 1 or 2 gets 1.2.
        if (index == 1) {
            return 2.5F;
        } else if (index == 2) {
            return 2.0F;
        }
        return 1.2F;
    }
}
