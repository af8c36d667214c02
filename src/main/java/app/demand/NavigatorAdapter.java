package app.demand;

import android.content.Context;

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
        // Null titles give zero tabs, so no title view is ever requested.
        if (owner.tabTitles == null) {
            return 0;
        }
        return owner.tabTitles.length;
    }

    @Override
    public final IPagerTitleView getTitleView(Context context, int i) {
        SimplePagerTitleView simplepagertitleview = new ColorTransitionPagerTitleView(context);
        simplepagertitleview.setText(owner.tabTitles[i]);
        simplepagertitleview.setTextSize(16F);
        // ARGB 0xFF888888, an opaque gray used for unselected titles.
        simplepagertitleview.setNormalColor(-7829368);
        simplepagertitleview.setSelectedColor(owner.getResources().getColor(R.color.green_button));
        // Each title gets a listener bound to its own index, which becomes the new view mode on
        // click.
        simplepagertitleview.setOnClickListener(new TabClickListener(this, i));
        return simplepagertitleview;
    }

    @Override
    public final IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linepagerindicator = new LinePagerIndicator(context);
        linepagerindicator.setMode(0);
        // Same green as the selected title, so the line matches the active tab.
        linepagerindicator.setColors(owner.getResources().getColor(R.color.green_button));
        return linepagerindicator;
    }

    @Override
    public final float getTitleWeight(Context context, int i) {
        return 1.0F;
    }

    NavigatorAdapter(HomeFragment homefragment) {
        super();
        owner = homefragment;
    }
}
