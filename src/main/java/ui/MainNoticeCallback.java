package ui;

import com.loopj.android.http.p;

import app.helper.LogUtil;

/**
 * Notice request callback with no progress UI.
 */
final class MainNoticeCallback extends p {
    final MainActivity activity;

    MainNoticeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(String responseBody) {
        LogUtil.logErrorWithTag("notice", responseBody);
        activity.handleNoticeResponse(responseBody);
    }

    /**
     * Errors are ignored silently; the activity is not notified.
     */
    @Override
    public void a(String responseBody, Throwable error) {
    }
}
