/*
 * On a swipe to page i, moves the indicator to i, records i as HomeFragment.viewMode and logs it;
 * unlike a tab click, it changes no panel visibility and starts no load.
 */
package app.demand;

import androidx.viewpager.widget.ViewPager;

import app.helper.LogUtil;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment owner;

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public final void onPageSelected(int i) {
        owner.indicatorHelper.handlePageSelected(i);
        owner.viewMode = i;
        LogUtil.logErrorWithTag("viewpager>>>>", String.valueOf(i));
    }

    PageChangeListener(HomeFragment hostFragment) {
        super();
        owner = hostFragment;
    }
}
