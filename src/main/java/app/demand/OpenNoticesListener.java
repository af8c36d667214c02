/*
 * Opens UserNoticesActivity from the fragment's activity when the message-center header row built
 * in FindMoreFragment.initData is clicked.
 */
package app.demand;

import android.content.Intent;
import android.view.View;

import ui.UserNoticesActivity;

final class OpenNoticesListener implements View.OnClickListener {
    final FindMoreFragment fragment;

    OpenNoticesListener(FindMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), UserNoticesActivity.class);
        fragment.startActivity(intent);
    }
}
