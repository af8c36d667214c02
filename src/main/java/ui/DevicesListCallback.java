package ui;

import com.loopj.android.http.p;

import app.helper.LogUtil;

/**
 * Shows the loading dialog during the device list request and forwards the body.
 */
final class DevicesListCallback extends p {
    final DevicesListActivity activity;

    DevicesListCallback(DevicesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        super.d();
        activity.loadingDialog.showLoading();
    }

    @Override
    public void a(String responseBody, Throwable error) {
        activity.loadingDialog.hideLoading();
    }

    /**
     * The body is logged before the dialog is hidden and the activity handles it.
     */
    @Override
    public void b(String responseBody) {
        LogUtil.logErrorWithTag("deviceList>>>", responseBody);
        activity.loadingDialog.hideLoading();
        activity.handleDeviceListResponse(responseBody);
    }
}
