/*
 * Exercises LoginActivity's login button. open stores consent and starts the screen before each
 * test, and login types both fields and taps the button. The cases are: a good login (MainActivity
 * started, success toast, credentials and login flag stored, session accepted by the server);
 * empty fields refused with no activity started; a wrong password answered with the server-error
 * toast and no token; and a failed connection, caused by swapping ApiClient's static HTTP client.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import app.helper.ApiClient;

import com.loopj.android.http.AsyncHttpClient;
import com.solarqt.qtenergyapp.R;

import java.lang.reflect.Field;

import manager.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

/** Login (LoginActivity, opened by the consent screen and by SplashActivity once consent is given). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private LoginActivity activity;

    @Before
    public void open() {
        PrefsUtils.put(context, "agree", true);
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class)).setup().get();
    }

    private void login(String username, String password) {
        ((EditText) activity.findViewById(R.id.login_username_et)).setText(username);
        ((EditText) activity.findViewById(R.id.login_pwd_et)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    private String string(int id) {
        return context.getString(id);
    }

    @Test
    public void rightLoginStoresTheSessionAndOpensTheMainScreen() {
        login(TestSupport.USER, TestSupport.PASSWORD);
        // The reply arrives asynchronously. peek leaves the intent queued, so the next line can
        // still take it with getNextStartedActivity.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(string(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(PrefsUtils.getBoolean(context, "isLogin"));
        assertEquals(TestSupport.USER, PrefsUtils.getString(context, "username"));
        assertEquals(TestSupport.PASSWORD, PrefsUtils.getString(context, "pwd"));
        // the stored token and user id are the server's session: a call with them is accepted
        assertEquals(200, TestSupport.callAsUser("Users/getNotices", "").getIntValue("code"));
        TestSupport.assertOverTls("/Users/login.html");
    }

    @Test
    public void emptyUserNameOrPasswordIsRefused() {
        login("", "x");
        assertEquals(string(R.string.pop_check_username), ShadowToast.getTextOfLatestToast());
        login(TestSupport.USER, "");
        assertEquals(string(R.string.pop_check_userpwd), ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may start an activity. There is no wait here, because both
        // toasts are checked as soon as the button is tapped.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServerError() {
        login(TestSupport.USER, "wrong");
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(string(R.string.tv_sever_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", PrefsUtils.getString(context, "mToken"));
    }

    /**
     * A failed connection (ApiClient's client swapped for one whose proxy host can't be resolved): android-async-http
     * 1.4.9 hands LoginCallback an exception without a cause, for which it picks "服务器异常".
     */
    @Test
    public void failedConnectionShowsTheMessageLoginCallbackPicks() throws Exception {
        // client is a static field of ApiClient, hence get(null) and set(null, ...). setAccessible
        // lets the test reach it whatever its access modifier.
        Field field = ApiClient.class.getDeclaredField("client");
        field.setAccessible(true);
        Object client = field.get(null);
        AsyncHttpClient failing = new AsyncHttpClient();
        // Hosts under .invalid are reserved never to resolve, so every request through this proxy
        // fails before it reaches any server.
        failing.setProxy("no-such-host.invalid", 80);
        field.set(null, failing);
        try {
            login(TestSupport.USER, TestSupport.PASSWORD);
            TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        } finally {
            // Restores the original client even when the wait fails, because the field is static
            // and the replacement would otherwise leak into later tests in the same JVM.
            field.set(null, client);
        }
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        // The loading dialog must also be dismissed when the request fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
