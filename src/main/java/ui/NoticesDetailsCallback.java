package ui;

import com.loopj.android.http.p;

/**
 * Shows the loading dialog during the notice detail request and forwards the body.
 */
final class NoticesDetailsCallback extends p {
    final NoticesDetailsActivity activity;

    NoticesDetailsCallback(NoticesDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        super.d();
        activity.loadingDialog.showLoading();
    }

    /**
     * Variant with a Throwable: the dialog is hidden and nothing else happens.
     */
    @Override
    public void a(String responseBody, Throwable error) {
        activity.loadingDialog.hideLoading();
    }

    @Override
    public void b(String responseBody) {
        activity.loadingDialog.hideLoading();
        activity.handleNoticeDetailResponse(responseBody);
    }
}
