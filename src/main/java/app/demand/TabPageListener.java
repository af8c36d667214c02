package app.demand;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.helper.LogUtil;

/**
 * Page-change listener for the device tabs. Only onPageSelected acts; the other two callbacks are
 * intentionally empty.
 */
final class TabPageListener implements ViewPager.OnPageChangeListener {
    final DeviceTabsFragment fragment;

    TabPageListener(DeviceTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The new position reaches the indicator helper before currentTab is updated.
        fragment.magicIndicatorHelper.handlePageSelected(position);
        fragment.currentTab = position;
        // Tabs 0 to 3 all hide the add button. Any other index leaves its visibility as it was.
        if (fragment.currentTab == 0) {
            fragment.addParamButton.setVisibility(View.GONE);
        } else if (fragment.currentTab == 1) {
            fragment.addParamButton.setVisibility(View.GONE);
        } else if (fragment.currentTab == 2) {
            fragment.addParamButton.setVisibility(View.GONE);
        } else if (fragment.currentTab == 3) {
            fragment.addParamButton.setVisibility(View.GONE);
        }
        LogUtil.logErrorWithTag("viewpager>>>>", String.valueOf(position));
        // Every page change reloads using the device id, name and company id last stored on the
        // fragment.
        fragment.refreshDeviceData(fragment.deviceId, fragment.deviceName, fragment.companyId);
    }
}
