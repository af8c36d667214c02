package ui;

import com.loopj.android.http.p;

import app.helper.LogUtil;

/**
 * Background device request for the main screen: no loading dialog is shown.
 */
final class MainDevicesCallback extends p {
    final MainActivity activity;

    MainDevicesCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        super.d();
    }

    /**
     * Errors are only logged, and only the response body, not the Throwable.
     */
    @Override
    public void a(String responseBody, Throwable error) {
        LogUtil.logErrorWithTag("deviceserror====", responseBody);
    }

    @Override
    public void b(String responseBody) {
        LogUtil.logErrorWithTag("devicesSuccess", responseBody);
        activity.handleDevicesResponse(responseBody);
    }
}
