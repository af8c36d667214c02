/*
 * Copies the remember-password checkbox into the activity's rememberPwd flag on every change, so
 * the flag matches the box after each toggle.
 */
package ui;

import android.widget.CompoundButton;

final class LoginCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final LoginActivity activity;

    LoginCheckedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.rememberPwd = true;
        } else {
            activity.rememberPwd = false;
        }
    }
}
