/*
 * Hides the monthly-fee screen's load status box and reveals its web view once the page finishes
 * loading, so the form appears only after the content has arrived.
 */
package ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PlantMonthFeeWebClient extends WebViewClient {
    final PlantMonthFeeFormActivity activity;

    PlantMonthFeeWebClient(PlantMonthFeeFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadStatusBox.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
    }
}
