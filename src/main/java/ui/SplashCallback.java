package ui;

import com.loopj.android.http.p;

/**
 * Reports the welcome picture request result to the activity, for either outcome.
 */
final class SplashCallback extends p {
    final SplashActivity activity;

    SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String responseBody, Throwable error) {
        activity.onWelcomePicFailed();
    }

    @Override
    public void b(String responseBody) {
        activity.onWelcomePicLoaded(responseBody);
    }
}
