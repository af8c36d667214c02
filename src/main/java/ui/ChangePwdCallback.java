package ui;

import com.loopj.android.http.p;

import app.helper.LogUtil;

/**
 * Shows the loading dialog during the password change request and passes the body on.
 */
final class ChangePwdCallback extends p {
    final ChangePwdActivity activity;

    ChangePwdCallback(ChangePwdActivity activity) {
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
        LogUtil.logErrorWithTag("pwd>>>>>>", responseBody);
        activity.loadingDialog.hideLoading();
        activity.handleChangePwdResponse(responseBody);
    }
}
