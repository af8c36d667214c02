/*
 * Wraps the plant task-list request. The loading dialog is shown on start and dismissed on either
 * outcome, and a successful body is logged and handed to the activity.
 */
package ui;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import app.helper.LogUtil;

final class PlantTaskListCallback extends TextHttpResponseHandler {
    final PlantTaskListActivity activity;

    PlantTaskListCallback(PlantTaskListActivity activity) {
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
        LogUtil.logErrorWithTag("plantTask>>>>>>", responseBody);
        // Unlike most callbacks here, the body goes to an instance method on the activity instead
        // of a static handler.
        activity.handleTaskList(responseBody);
    }
}
