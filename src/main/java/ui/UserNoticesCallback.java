/*
 * Wraps the user-notices request. The loading dialog is shown on start and dismissed on either
 * outcome, and only a successful body reaches the activity's handleNotices method.
 */
package ui;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class UserNoticesCallback extends TextHttpResponseHandler {
    final UserNoticesActivity activity;

    UserNoticesCallback(UserNoticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // Failure only closes the dialog, and no message is shown.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        activity.loadingDialog.dismiss();
        activity.handleNotices(responseBody);
    }
}
