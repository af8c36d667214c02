package app.demand;

import app.helper.LogUtil;

final class DwResponseHandler extends com.loopj.android.http.p {
    final EnergyFragment fragment;
    final int tabIndex;
    DwResponseHandler(EnergyFragment fragment, int tabIndex) {
        this.fragment = fragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public void d() {
        super.d();
        fragment.loadingDialog.show();
    }

    @Override
    public void a(String response, Throwable error) {
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void b(String response) {
        fragment.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("dwEnergy>>>>>", response);
        // Tabs 0 and 1 go to the day and month handlers, and tabs 2 and 3 share handleFeeData. Any
        // other index leaves the response unhandled.
        if (tabIndex == 0) {
            fragment.handleDayEnergy(response);
        } else if (tabIndex == 1) {
            fragment.handleMonthEnergy(response);
        } else if (tabIndex == 2) {
            fragment.handleFeeData(response);
        } else if (tabIndex == 3) {
            fragment.handleFeeData(response);
        }
    }
}
