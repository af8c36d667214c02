package receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.TestSupport;
import ui.MainActivity;
import ui.UserNoticesActivity;

/** Tapping the notification MainActivity posts for an unread notice of type 1 (NotificationClickReceiver). */
@RunWith(RobolectricTestRunner.class)
public class NotificationClickReceiverTest {
    private final Application context = RuntimeEnvironment.getApplication();

    private static JSONArray notices() {
        return TestSupport.callAsUser("Users/getNotices", "page=1").getJSONObject("data").getJSONArray("notices");
    }

    private static JSONObject firstOfType1(JSONArray notices, boolean unreadOnly) {
        for (int i = 0; i < notices.size(); i++) {
            JSONObject notice = notices.getJSONObject(i);
            if (notice.getIntValue("type") == 1 && (!unreadOnly || notice.getIntValue("isread") == 0)) {
                return notice;
            }
        }
        return null;
    }

    @Test
    public void tappingTheNotificationMarksTheNoticeReadAndOpensTheNoticesList() throws Exception {
        TestSupport.login(context);
        boolean unreadLeft = firstOfType1(notices(), true) != null;
        TestSupport.startMain();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent click;
        if (unreadLeft) {
            TestSupport.waitUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
            Notification posted = shadowOf(manager).getAllNotifications().get(0);
            click = shadowOf(posted.contentIntent).getSavedIntent();
            posted.contentIntent.send();
        } else {
            // other tests against the shared server read them all: send the same broadcast for a read one
            click = new Intent(context, NotificationClickReceiver.class).setAction("energy_notification_clicked")
                    .putExtra("type", 0).putExtra("noticeId", firstOfType1(notices(), false).getIntValue("id"));
            context.sendBroadcast(click);
        }
        TestSupport.waitUntil(() -> shadowOf(context).peekNextStartedActivity() != null);
        // most recent first: the notices list on top of the main screen
        assertEquals(UserNoticesActivity.class.getName(),
                shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        int id = click.getIntExtra("noticeId", -1);
        JSONArray after = notices();
        for (int i = 0; i < after.size(); i++) {
            if (after.getJSONObject(i).getIntValue("id") == id) {
                assertEquals(1, after.getJSONObject(i).getIntValue("isread"));
                return;
            }
        }
        throw new AssertionError("notice " + id + " is gone");
    }
}
