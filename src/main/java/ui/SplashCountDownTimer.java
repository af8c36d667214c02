package ui;

import android.os.CountDownTimer;

/**
 * One-shot 1.5 s delay; the tick interval equals the total duration.
 */
final class SplashCountDownTimer extends CountDownTimer {
    final SplashActivity activity;

    SplashCountDownTimer(SplashActivity activity) {
        super(1500L, 1500L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    /**
     * Opens the main, login or consent screen but does not finish the activity.
     */
    @Override
    public void onFinish() {
        activity.startNextActivity();
    }
}
