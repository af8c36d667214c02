/*
 * Delivers the notice list to the main screen; a successful body is logged and handed to the
 * activity's static notice handler.
 */
package ui;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.helper.LogUtil;

final class MainNoticeCallback extends TextHttpResponseHandler {
    final MainActivity activity;

    MainNoticeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        LogUtil.logErrorWithTag("notice", responseBody);
        MainActivity.onNoticeListResponse(activity, responseBody);
    }

    /**
     * Failure is ignored entirely: nothing is logged or shown.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
    }
}
