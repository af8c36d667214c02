/*
 * Tests MainActivity once a user is logged in. start launches it through TestSupport.startMain and
 * waits for userNotice, which the tests use as the sign that companies and notices have loaded.
 * The tests cover the default home tab, recreation, each bottom tab, a token invalidated on the
 * server, the first back press, and notifications for unread notices of type 1.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solarqt.qtenergyapp.R;

import java.util.ArrayList;
import java.util.List;

import manager.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

/** Main screen (MainActivity, opened by SplashActivity or LoginActivity once logged in). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * TAGS and TABS are parallel: the tab with id TABS[i] must show the fragment tagged TAGS[i].
     * eachBottomTabShowsItsFragment depends on this order.
     */
    private static final String[] TAGS = {"new_home", "pagerFragment", "plantFragment", "findMore", "user"};
    private static final int[] TABS = {R.id.linear_home, R.id.linear_charts, R.id.linear_analyse, R.id.linear_notify,
            R.id.linear_user};
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts MainActivity logged in and waits for its companies and notices. */
    private static MainActivity start() {
        MainActivity main = TestSupport.startMain().get();
        TestSupport.waitUntil(() -> main.userNotice != null);
        return main;
    }

    private static Fragment fragment(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void loadsTheFirstCompanyAndShowsTheHomeTabWithAllFiveTabs() {
        MainActivity main = start();
        JSONObject first = TestSupport.callAsUser("Devices/enterpriseList", "").getJSONArray("data").getJSONObject(0);
        // The server's first company must be of type 1, the case in which all five tabs are shown;
        // otherwise the test fails here.
        assertEquals(1, first.getIntValue("type"));
        assertTrue(fragment(main, "new_home").isVisible());
        assertEquals(first.getString("company"),
                ((TextView) fragment(main, "new_home").getView().findViewById(R.id.tv_left_home)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_tab).getVisibility());
        for (int tab : TABS) {
            assertEquals(View.VISIBLE, main.findViewById(tab).getVisibility());
        }
        TestSupport.assertOverTls("/Devices/enterpriseList.html", "/Users/getNotices.html");
    }

    @Test
    public void recreatedScreenKeepsTheCompanyItShowed() {
        ActivityController<MainActivity> controller = TestSupport.startMain();
        String company = ((TextView) fragment(controller.get(), "new_home").getView().findViewById(R.id.tv_left_home))
                .getText().toString();
        // recreate destroys this instance and builds a new one from saved state, and the new one
        // must show the same company title.
        MainActivity main = controller.recreate().get();
        // The fragment in the new instance may not have its view yet when recreate returns, so the
        // test waits for it.
        TestSupport.waitUntil(() -> fragment(main, "new_home").getView() != null);
        assertEquals(company, ((TextView) fragment(main, "new_home").getView().findViewById(R.id.tv_left_home)).getText().toString());
    }

    @Test
    public void eachBottomTabShowsItsFragment() {
        MainActivity main = start();
        // Going from the last tab back to home makes every click switch away from the fragment
        // shown before; the first click leaves home, which is shown by default.
        for (int i = TABS.length - 1; i >= 0; i--) {
            main.findViewById(TABS[i]).performClick();
            // Fragment changes are posted to the main looper, and idling it applies them before
            // visibility is checked.
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < TAGS.length; j++) {
                Fragment fragment = fragment(main, TAGS[j]);
                // A fragment that has not been added counts as not visible, so only TAGS[i] may be
                // visible. The tag is used as the failure message.
                assertEquals(TAGS[j], i == j, fragment != null && fragment.isVisible());
            }
        }
    }

    @Test
    public void staleTokenLogsOutToTheLoginScreen() {
        TestSupport.login(context);
        // Logging out on the server invalidates the token that login stored, so MainActivity's
        // requests are made with a stale token.
        TestSupport.callAsUser("Users/logout", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class))
                .setup().get();
        TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast(context.getString(R.string.token_error)));
        assertFalse(PrefsUtils.getBoolean(context, "isLogin"));
        assertEquals("", PrefsUtils.getString(context, "mToken"));
    }

    @Test
    public void firstBackPressShowsThePressExitToast() {
        MainActivity main = start();
        // A single back key-down must only show the toast and must not finish the screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(context.getString(R.string.press_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void postsANotificationForEachUnreadNoticeOfType1() {
        // Logs in as the guest account; the non-empty check below requires that account to have
        // unread notices of type 1.
        TestSupport.login(context, "guest", "guest123");
        start();
        JSONArray notices = TestSupport.callAsUser("Users/getNotices", "page=1").getJSONObject("data").getJSONArray("notices");
        List<String> unread = new ArrayList<>();
        for (int i = 0; i < notices.size(); i++) {
            JSONObject notice = notices.getJSONObject(i);
            // Only notices of type 1 with isread 0 count, kept in the server's order.
            if (notice.getIntValue("type") == 1 && notice.getIntValue("isread") == 0) {
                unread.add(notice.getString("contents"));
            }
        }
        List<String> posted = new ArrayList<>();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            posted.add(notification.extras.getString(Notification.EXTRA_TEXT));
        }
        assertFalse(unread.isEmpty());
        // Comparing lists checks the count, text and order of the posted notifications against the
        // filtered notices.
        assertEquals(unread, posted);
    }
}
