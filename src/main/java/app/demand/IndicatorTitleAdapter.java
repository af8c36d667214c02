/*
 * Supplies the MagicIndicator navigator of DeviceTabsFragment with one title per entry in its
 * tabTitleList, a white line indicator and per-tab width weights. Each title fades from
 * translucent to opaque white when selected. A tap on a title goes to DeviceTabClickListener along
 * with that tab's position.
 */
package app.demand;

import android.content.Context;
import android.graphics.Color;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

final class IndicatorTitleAdapter extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {
    final DeviceTabsFragment fragment;

    IndicatorTitleAdapter(DeviceTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, int position) {
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        // position must be below the count returned by getCount(). That count is 0 when the list is null,
        // so no title is requested then.
        simplePagerTitleView.setText(fragment.tabTitleList.get(position));
        simplePagerTitleView.setTextSize(14.0F);
        // #88ffffff is white at alpha 0x88 (136/255, about 53%). The selected color is
        // 0xFFFFFFFF, opaque white.
        simplePagerTitleView.setNormalColor(Color.parseColor("#88ffffff"));
        simplePagerTitleView.setSelectedColor(Color.WHITE);
        // Each title gets its own listener holding its position, so the tapped tab is known when
        // the click arrives.
        simplePagerTitleView.setOnClickListener(new DeviceTabClickListener(this, position));
        return simplePagerTitleView;
    }

    @Override
    public final net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(1);
        // A single color is given, so the indicator line stays white under every tab.
        linePagerIndicator.setColors(new int[]{Color.parseColor("#ffffff")});
        return linePagerIndicator;
    }

    @Override
    public final int getCount() {
        return (fragment.tabTitleList == null) ? 0 : fragment.tabTitleList.size();
    }

    @Override
    public final float getTitleWeight(Context context, int position) {
        float f;
        // Position 1 gets 2.5, positions 2 and 3 get 2.0, and position 0 or any later one gets
        // 0.8; with four tabs the weights sum to 7.3, making tab 1 the widest.
        if (position == 1) {
            f = 2.5F;
        } else if (position == 2) {
            f = 2.0F;
        } else if (position == 3) {
            f = 2.0F;
        } else {
            f = 0.8F;
        }
        return f;
    }
}
