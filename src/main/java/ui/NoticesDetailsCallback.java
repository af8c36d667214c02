/*
 * Wraps the notice-read request for the details screen. The loading dialog is shown at start and
 * closed on either outcome. Only a successful body reaches the activity's static read-response
 * handler.
 */
package ui;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class NoticesDetailsCallback extends TextHttpResponseHandler {
    final NoticesDetailsActivity activity;

    NoticesDetailsCallback(NoticesDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        activity.loadingDialog.dismiss();
        NoticesDetailsActivity.onNoticeReadResponse(activity, responseBody);
    }
}
