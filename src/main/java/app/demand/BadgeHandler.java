/*
 * Receives a message whose obj is the badge count and applies it to the owning FindMoreFragment's
 * badge view on this handler's looper.
 */
package app.demand;

import android.os.Handler;
import android.os.Message;

final class BadgeHandler extends Handler {
    final FindMoreFragment fragment;

    BadgeHandler(FindMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int badgeCount = (int) message.obj;
        fragment.badgeView.setBadgeNumber(badgeCount);
    }
}
