package ui;

import com.loopj.android.http.p;

/**
 * Plant list callback shared by refresh and paging.
 */
final class ShowPlantCallback extends p {
    final ShowPlantActivity activity;

    ShowPlantCallback(ShowPlantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        super.d();
        activity.loadingDialog.showLoading();
    }

    /**
     * Resets loadingMore and stops the refresh spinner so another load can start.
     */
    @Override
    public void a(String responseBody, Throwable error) {
        activity.loadingDialog.hideLoading();
        activity.loadingMore = false;
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void b(String responseBody) {
        activity.loadingDialog.hideLoading();
        activity.refreshLayout.setRefreshing(false);
        // A refresh replaces the list; otherwise new results are appended to dataList.
        if (activity.refreshing) {
            activity.dataList.clear();
        }
        activity.handlePlantsResponse(responseBody);
    }
}
