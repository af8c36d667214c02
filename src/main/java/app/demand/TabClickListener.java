/*
 * Handles a click on one tab title: the tab's fixed position becomes HomeFragment.viewMode, the
 * indicator moves to it, and the scroll view returns to the top. companyType and viewMode then
 * select which panels are visible and which data load runs.
 */
package app.demand;

import android.view.View;

import app.helper.LogUtil;

final class TabClickListener implements android.view.View.OnClickListener {
    final int position;
    final NavigatorAdapter navigatorAdapter;

    @Override
    public final void onClick(View view) {
        // Written before the branches, which read viewMode rather than position;
        // PageChangeListener writes the same field on swipes.
        navigatorAdapter.owner.viewMode = position;
        LogUtil.logErrorWithTag("new_index>>>>>>", String.valueOf(position));
        navigatorAdapter.owner.indicatorHelper.handlePageSelected(navigatorAdapter.owner.viewMode);
        // Scrolling to (0, 0) happens on every click, including clicks that change nothing else.
        navigatorAdapter.owner.scrollView.smoothScrollTo(0, 0);
        // On tab 0, type 1 shows both panels, type 2 only
        // the electrify panel, and type 3 only the plant panel. Tab 1 always shows the bill list
        // for companyId. Any other type or mode changes only the indicator and the scroll.
        if (navigatorAdapter.owner.companyType == 1) {
            if (navigatorAdapter.owner.viewMode == 0) {
                navigatorAdapter.owner.electrifyLayout.setVisibility(View.VISIBLE);
                navigatorAdapter.owner.plantViewLayout.setVisibility(View.VISIBLE);
                navigatorAdapter.owner.listContainer.setVisibility(View.GONE);
                // Both overview loads run because type 1 shows both panels.
                navigatorAdapter.owner.loadDevicePreview();
                navigatorAdapter.owner.loadPlantOverview();
                return;
            }
            if (navigatorAdapter.owner.viewMode == 1) {
                navigatorAdapter.owner.electrifyLayout.setVisibility(View.GONE);
                navigatorAdapter.owner.plantViewLayout.setVisibility(View.GONE);
                navigatorAdapter.owner.listContainer.setVisibility(View.VISIBLE);
                // The bill list is requested again on every click of tab 1, even when it is
                // already showing.
                navigatorAdapter.owner.loadBillList(navigatorAdapter.owner.companyId);
                return;
            }
        } else if (navigatorAdapter.owner.companyType == 2) {
            if (navigatorAdapter.owner.viewMode == 0) {
                navigatorAdapter.owner.electrifyLayout.setVisibility(View.VISIBLE);
                navigatorAdapter.owner.plantViewLayout.setVisibility(View.GONE);
                navigatorAdapter.owner.listContainer.setVisibility(View.GONE);
                // Type 2 loads only the device preview, matching its single visible panel.
                navigatorAdapter.owner.loadDevicePreview();
                return;
            }
            if (navigatorAdapter.owner.viewMode == 1) {
                navigatorAdapter.owner.electrifyLayout.setVisibility(View.GONE);
                navigatorAdapter.owner.plantViewLayout.setVisibility(View.GONE);
                navigatorAdapter.owner.listContainer.setVisibility(View.VISIBLE);
                navigatorAdapter.owner.loadBillList(navigatorAdapter.owner.companyId);
                return;
            }
        } else if (navigatorAdapter.owner.companyType == 3) {
            if (navigatorAdapter.owner.viewMode == 0) {
                navigatorAdapter.owner.electrifyLayout.setVisibility(View.GONE);
                navigatorAdapter.owner.plantViewLayout.setVisibility(View.VISIBLE);
                navigatorAdapter.owner.listContainer.setVisibility(View.GONE);
                // Type 3 loads only the plant overview, matching its single visible panel.
                navigatorAdapter.owner.loadPlantOverview();
                return;
            }
            if (navigatorAdapter.owner.viewMode == 1) {
                navigatorAdapter.owner.electrifyLayout.setVisibility(View.GONE);
                navigatorAdapter.owner.plantViewLayout.setVisibility(View.GONE);
                navigatorAdapter.owner.listContainer.setVisibility(View.VISIBLE);
                navigatorAdapter.owner.loadBillList(navigatorAdapter.owner.companyId);
                return;
            }
        }
    }

    /**
     * Each instance is built by NavigatorAdapter.getTitleView for one tab index.
     */
    TabClickListener(NavigatorAdapter parentAdapter, int tabPosition) {
        super();
        navigatorAdapter = parentAdapter;
        position = tabPosition;
    }
}
