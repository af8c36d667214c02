/*
 * Handles refusal of the consent dialog by closing the dialog and finishing the consent activity,
 * without storing any agreement flag.
 */
package ui;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final AgreeXieYiActivity activity;
    final AlertDialog dialog;

    CancelClickListener(AgreeXieYiActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.finish();
    }
}
