/*
 * Hides the task-details screen's load status box and reveals its web view once the page finishes
 * loading, so the details appear only after the content has arrived.
 */
package ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PlantTaskDetailsWebClient extends WebViewClient {
    final PlantTaskDetailsActivity activity;

    PlantTaskDetailsWebClient(PlantTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadStatusBox.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
    }
}
