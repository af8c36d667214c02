/*
 * Fetches the device list for the main screen without any loading indicator. A successful body is
 * logged and passed to the activity's static device handler, while a failure only logs the body.
 */
package ui;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.helper.LogUtil;

final class MainDevicesCallback extends TextHttpResponseHandler {
    final MainActivity activity;

    MainDevicesCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Nothing beyond the superclass runs at start, so this request shows no dialog.
        super.onStart();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        LogUtil.logErrorWithTag("deviceserror====", responseBody);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        LogUtil.logErrorWithTag("devicesSuccess", responseBody);
        MainActivity.onDeviceListResponse(activity, responseBody);
    }
}
