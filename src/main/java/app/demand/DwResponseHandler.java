/*
 * Routes an energy reply to the EnergyFragment display method that matches the tab index fixed
 * when the handler was created. A reply arriving after the user has switched tabs is still shown
 * as the original tab's data.
 */
package app.demand;

import app.helper.LogUtil;
import cz.msebera.android.httpclient.Header;

final class DwResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    final EnergyFragment fragment;
    final int tabIndex;
    DwResponseHandler(EnergyFragment fragment, int tabIndex) {
        this.fragment = fragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both onFailure and onSuccess dismiss this dialog; a failure shows nothing further.
        fragment.loadingDialog.show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        fragment.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("dwEnergy>>>>>", response);
        // Tabs 0 and 1 go to the day and period handlers, and tabs 2 and 3 share showMonthData. Any
        // other index leaves the response unhandled.
        if (tabIndex == 0) {
            fragment.showDayData(response);
        } else if (tabIndex == 1) {
            fragment.showPeriodData(response);
        } else if (tabIndex == 2) {
            // showMonthData receives the index so that it can tell tab 2 from tab 3.
            fragment.showMonthData(response, tabIndex);
        } else if (tabIndex == 3) {
            fragment.showMonthData(response, tabIndex);
        }
    }
}
