package ui;

import android.view.View;

import com.loopj.android.http.p;

import app.helper.LogUtil;

/**
 * Reports progress through loadStatusBox instead of a dialog.
 */
final class MonthEnergyCallback extends p {
    final MonthEnergyActivity activity;

    MonthEnergyCallback(MonthEnergyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        super.d();
        activity.loadStatusBox.startLoading();
    }

    /**
     * Leaves the box visible in its failed state so the user sees the error.
     */
    @Override
    public void a(String responseBody, Throwable error) {
        LogUtil.logErrorWithTag("daysError", responseBody);
        activity.loadStatusBox.showLoadFailed();
    }

    @Override
    public void b(String responseBody) {
        LogUtil.logErrorWithTag("daysSuccess", responseBody);
        // The box is hidden before the body is handled, so it stays hidden even if handling
        // throws.
        activity.loadStatusBox.setVisibility(View.GONE);
        activity.handleDaysResponse(responseBody);
    }
}
