/*
 * Reacts to page changes in PlantFragment's pager: it moves the tab indicator, records the new tab
 * and refreshes that page with the stored plant selection.
 */
package app.demand;

import androidx.viewpager.widget.ViewPager;

final class PlantPageListener implements ViewPager.OnPageChangeListener {
    final PlantFragment fragment;

    PlantPageListener(PlantFragment plantFragment) {
        fragment = plantFragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        fragment.navigatorHelper.handlePageSelected(position);
        // currentTab must be set before updateData, because updateData uses it to choose the page
        // to refresh.
        fragment.currentTab = position;
        fragment.updateData(fragment.plantId, fragment.deviceId, fragment.plantTitle, fragment.companyId, fragment.companyName);
    }
}
