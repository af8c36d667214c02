/*
 * Brackets the password-change request with the activity's loading dialog, which is shown when the
 * request starts and dismissed on either outcome. On success, the body is logged and passed to the
 * activity's static response handler.
 */
package ui;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.helper.LogUtil;

final class ChangePwdCallback extends TextHttpResponseHandler {
    final ChangePwdActivity activity;

    ChangePwdCallback(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // Failure only closes the dialog; the body and error are ignored, and no message is shown.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        LogUtil.logErrorWithTag("pwd>>>>>>", responseBody);
        activity.loadingDialog.dismiss();
        ChangePwdActivity.handleChangePwdResponse(activity, responseBody);
    }
}
