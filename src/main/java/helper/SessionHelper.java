package helper;

import android.app.Activity;

import app.helper.ActivityUtil;

public final class SessionHelper {
    /**
     * The token is no longer valid: the same as ActivityUtil.logout.
     */
    public static void onTokenExpired(Activity activity) {
        ActivityUtil.logout(activity);
    }
}
