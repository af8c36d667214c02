package ui;

import com.loopj.android.http.p;

import app.helper.LogUtil;

/**
 * Shows the loading dialog during the plant task request and forwards the body.
 */
final class PlantTaskListCallback extends p {
    final PlantTaskListActivity activity;

    PlantTaskListCallback(PlantTaskListActivity activity) {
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
     * The dialog is hidden before the body is logged and handled.
     */
    @Override
    public void b(String responseBody) {
        activity.loadingDialog.hideLoading();
        LogUtil.logErrorWithTag("plantTask>>>>>>", responseBody);
        activity.handlePlantTaskResponse(responseBody);
    }
}
