/*
 * Counts the splash down on the timer's thread. Each run decrements secondsLeft and posts message
 * 0 for the handler to check.
 */
package ui;

import android.os.Message;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {
    final SplashActivity activity;

    SplashTimerTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.secondsLeft--;
        Message msg = new Message();
        msg.what = 0;
        activity.handler.sendMessage(msg);
    }
}
