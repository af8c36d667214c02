package app.demand;

import android.view.View;

import app.helper.LogUtil;

final class TabClickListener implements android.view.View.OnClickListener {
    final int position;
    final NavigatorAdapter owner1;

    @Override
    public final void onClick(View view) {
        // viewMode is set first because the indicator update and the branches below all read it.
        owner1.owner.viewMode = position;
        LogUtil.logErrorWithTag("new_index>>>>>>", (new StringBuilder()).append("").append(position).toString());
        owner1.owner.indicatorHelper.handlePageSelected(owner1.owner.viewMode);
        // Jumps back to the top so the newly shown panel starts at its top.
        owner1.owner.scrollView.smoothScrollTo(0, 0);
        // Visibility 0 is VISIBLE and 8 is GONE. On tab 0, type 1 shows both panels, type 2 only
        // the electrify panel, and type 3 only the plant panel. Tab 1 always shows the bill list
        // for companyId. Any other type or mode changes only the indicator and the scroll.
        if (owner1.owner.companyType == 1) {
            if (owner1.owner.viewMode == 0) {
                owner1.owner.electrifyLayout.setVisibility(0);
                owner1.owner.plantViewLayout.setVisibility(0);
                owner1.owner.listContainer.setVisibility(8);
                owner1.owner.loadDevicePreview();
                owner1.owner.loadPlantOverview();
                return;
            }
            if (owner1.owner.viewMode == 1) {
                owner1.owner.electrifyLayout.setVisibility(8);
                owner1.owner.plantViewLayout.setVisibility(8);
                owner1.owner.listContainer.setVisibility(0);
                owner1.owner.loadBillList(owner1.owner.companyId);
                return;
            }
        } else if (owner1.owner.companyType == 2) {
            if (owner1.owner.viewMode == 0) {
                owner1.owner.electrifyLayout.setVisibility(0);
                owner1.owner.plantViewLayout.setVisibility(8);
                owner1.owner.listContainer.setVisibility(8);
                owner1.owner.loadDevicePreview();
                return;
            }
            if (owner1.owner.viewMode == 1) {
                owner1.owner.electrifyLayout.setVisibility(8);
                owner1.owner.plantViewLayout.setVisibility(8);
                owner1.owner.listContainer.setVisibility(0);
                owner1.owner.loadBillList(owner1.owner.companyId);
                return;
            }
        } else if (owner1.owner.companyType == 3) {
            if (owner1.owner.viewMode == 0) {
                owner1.owner.electrifyLayout.setVisibility(8);
                owner1.owner.plantViewLayout.setVisibility(0);
                owner1.owner.listContainer.setVisibility(8);
                owner1.owner.loadPlantOverview();
                return;
            }
            if (owner1.owner.viewMode == 1) {
                owner1.owner.electrifyLayout.setVisibility(8);
                owner1.owner.plantViewLayout.setVisibility(8);
                owner1.owner.listContainer.setVisibility(0);
                owner1.owner.loadBillList(owner1.owner.companyId);
                return;
            }
        }
    }

    TabClickListener(NavigatorAdapter navigatoradapter, int i) {
        super();
        owner1 = navigatoradapter;
        position = i;
    }
}
