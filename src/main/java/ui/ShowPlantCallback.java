/*
 * Handles each page request for the plant list, sharing the page, loadingMore and refreshing
 * fields with the activity and its scroll listener. On success, the list is cleared first when
 * refreshing, so a refresh replaces the list rather than appending to it; the body then goes to
 * the activity.
 */
package ui;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

final class ShowPlantCallback extends TextHttpResponseHandler {
    final ShowPlantActivity activity;

    ShowPlantCallback(ShowPlantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    /**
     * Resets refreshing and loadingMore, steps back from a page that did not load, and stops the
     * refresh spinner so another load can start.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.loadingDialog.dismiss();
        activity.refreshing = false;
        if (activity.loadingMore) {
            // Example: if page 3 was requested by scrolling and fails, page returns to 2, and the
            // next scroll to the end requests 3 again.
            activity.page--;
        }
        activity.loadingMore = false;
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        activity.loadingDialog.dismiss();
        activity.refreshLayout.setRefreshing(false);
        // refreshing and loadingMore are not reset on this path, so handlePlantShows sees them as
        // they were set for the request.
        if (activity.refreshing) {
            activity.dataList.clear();
        }
        activity.handlePlantShows(responseBody);
    }
}
