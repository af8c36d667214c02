/*
 * Receives the splash timer's messages on the handler thread. Once secondsLeft reaches zero, it
 * cancels the timer, opens the next screen and finishes the splash activity.
 */
package ui;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive while secondsLeft is not zero do nothing.
        if (msg.what == 0 && activity.secondsLeft == 0) {
            activity.timer.cancel();
            activity.startNextActivity();
            activity.finish();
        }
    }
}
