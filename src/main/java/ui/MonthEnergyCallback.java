/*
 * Drives the month-energy screen's load status box through the daily-energy request. The box is
 * reset through retry on start, switched to its error state on failure, and hidden on success
 * before the body goes to the activity's static handler.
 */
package ui;

import android.view.View;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import app.helper.LogUtil;

final class MonthEnergyCallback extends TextHttpResponseHandler {
    final MonthEnergyActivity activity;

    MonthEnergyCallback(MonthEnergyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadStatusBox.retry();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        LogUtil.logErrorWithTag("daysError", responseBody);
        activity.loadStatusBox.showError();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        LogUtil.logErrorWithTag("daysSuccess", responseBody);
        activity.loadStatusBox.setVisibility(View.GONE);
        MonthEnergyActivity.onDayEnergyResponse(activity, responseBody);
    }
}
