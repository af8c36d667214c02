/*
 * Hides the about screen's status box and reveals its web view once the page finishes loading, so
 * the web view appears only after the content has arrived.
 */
package ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AboutWebClient extends WebViewClient {
    final AboutActivity activity;

    AboutWebClient(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.statusBox.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
    }
}
