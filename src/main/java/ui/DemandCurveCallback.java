/*
 * Wraps the demand-curve request. The loading dialog is shown on start and dismissed on either
 * outcome, and a successful body is logged and handed to the activity's static handler.
 */
package ui;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import app.helper.LogUtil;

final class DemandCurveCallback extends TextHttpResponseHandler {
    final DemandCurveActivity activity;

    DemandCurveCallback(DemandCurveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // Failure only closes the dialog, and no error text is shown.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        activity.loadingDialog.dismiss();
        LogUtil.logErrorWithTag("demand", responseBody);
        DemandCurveActivity.handleDemandCurveResponse(activity, responseBody);
    }
}
