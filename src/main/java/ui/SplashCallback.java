/*
 * Resolves the welcome-picture request for the splash screen. A successful body goes to the
 * activity to handle, and any failure falls back to the cached splash image.
 */
package ui;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class SplashCallback extends TextHttpResponseHandler {
    final SplashActivity activity;

    SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.showCachedSplashImage();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        activity.handleWelcomePic(responseBody);
    }
}
