/*
 * Checks that tapping the notification MainActivity posts for an unread type-1 notice marks that
 * notice read and opens the notices list. The test picks the notice from the server's list and
 * starts the main screen. It then finds the notification whose text equals the notice's contents,
 * sends its content intent, and checks the started screens and the server's read flag.
 */
package receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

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

    /**
     * Reads page 1 of the stored session's notices from the server, so a login must come first.
     */
    private static JSONArray notices() {
        return TestSupport.callAsUser("Users/getNotices", "page=1").getJSONObject("data").getJSONArray("notices");
    }

    /** The oldest unread notice of type 1: the notices screen's test marks the newest unread one read, never this. */
    private static JSONObject oldestUnreadOfType1() {
        JSONArray notices = notices();
        // Walks from the end of the list toward the start, so it returns the last matching entry
        // in the server's order.
        for (int i = notices.size() - 1; i >= 0; i--) {
            JSONObject notice = notices.getJSONObject(i);
            if (notice.getIntValue("type") == 1 && notice.getIntValue("isread") == 0) {
                return notice;
            }
        }
        // Fails the test rather than returning null when no type-1 notice is unread.
        throw new AssertionError("no unread notice of type 1 on the server");
    }

    private static Notification postedFor(NotificationManager manager, JSONObject notice) {
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Matches by text only: the first posted notification whose text equals the notice's
            // contents wins, and null means none is posted yet.
            if (notice.getString("contents").equals(notification.extras.getString(Notification.EXTRA_TEXT))) {
                return notification;
            }
        }
        return null;
    }

    @Test
    public void tappingTheNotificationMarksTheNoticeReadAndOpensTheNoticesList() throws Exception {
        TestSupport.login(context);
        JSONObject notice = oldestUnreadOfType1();
        TestSupport.startMain();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // MainActivity posts notifications only after its own request answers, so the test polls
        // instead of checking once.
        TestSupport.waitUntil(() -> postedFor(manager, notice) != null);
        Notification posted = postedFor(manager, notice);
        // The notice's id must travel in the pending intent as noticeId; -1 means the extra is
        // missing.
        assertEquals(notice.getIntValue("id"), shadowOf(posted.contentIntent).getSavedIntent().getIntExtra("noticeId", -1));
        posted.contentIntent.send();
        TestSupport.waitUntil(() -> shadowOf(context).peekNextStartedActivity() != null);
        // most recent first: the notices list on top of the main screen
        assertEquals(UserNoticesActivity.class.getName(),
                shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        // The second pop is the main screen, started before the notices list.
        assertEquals(MainActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        // Marking the notice read happens in the background, so the test polls the server's list
        // until that notice's isread is 1.
        TestSupport.waitUntil(() -> notices().stream().anyMatch(n -> ((JSONObject) n).getIntValue("id") == notice.getIntValue("id")
                && ((JSONObject) n).getIntValue("isread") == 1));
        // The read-marking request must have gone over https.
        TestSupport.assertOverTls("/Users/updateNoticeAsRead.html");
    }
}
