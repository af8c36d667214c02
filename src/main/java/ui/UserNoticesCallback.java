package ui;

import com.loopj.android.http.p;

/**
 * Drives the loading dialog around the notices request and hands the body to the activity.
 */
final class UserNoticesCallback extends p {
    final UserNoticesActivity activity;

    UserNoticesCallback(UserNoticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        super.d();
        activity.loadingDialog.showLoading();
    }

    /**
     * Variant with a Throwable: the dialog is hidden and the error is otherwise ignored.
     */
    @Override
    public void a(String responseBody, Throwable error) {
        activity.loadingDialog.hideLoading();
    }

    @Override
    public void b(String responseBody) {
        activity.loadingDialog.hideLoading();
        activity.handleNoticesResponse(responseBody);
    }
}
