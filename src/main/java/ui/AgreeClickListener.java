/*
 * Handles acceptance of the consent dialog. It stores the agreement flag, closes the dialog, sets
 * up image loading with the application context, and then moves on to the login screen.
 */
package ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.BaseApplication;
import manager.PrefsUtils;

final class AgreeClickListener implements View.OnClickListener {
    final AgreeXieYiActivity activity;
    final AlertDialog dialog;

    AgreeClickListener(AgreeXieYiActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PrefsUtils.put(activity, "agree", true);
        dialog.cancel();
        // The instance returned here is discarded; the image loader is set up by the static call
        // that follows.
        BaseApplication.getInstance();
        BaseApplication.initImageLoader(activity.getApplicationContext());

        // The consent activity finishes before login starts, so it is removed from the back stack.
        activity.finish();

        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
