package ui;

import com.loopj.android.http.p;

import app.helper.LogUtil;

/**
 * Shows the loading dialog during the demand curve request and forwards the body.
 */
final class DemandCurveCallback extends p {
    final DemandCurveActivity activity;

    DemandCurveCallback(DemandCurveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        super.d();
        activity.loadingDialog.showLoading();
    }

    /**
     * Variant with a Throwable: the dialog is hidden and nothing is reported.
     */
    @Override
    public void a(String responseBody, Throwable error) {
        activity.loadingDialog.hideLoading();
    }

    @Override
    public void b(String responseBody) {
        activity.loadingDialog.hideLoading();
        LogUtil.logErrorWithTag("demand", responseBody);
        activity.handleDemandCurveResponse(responseBody);
    }
}
